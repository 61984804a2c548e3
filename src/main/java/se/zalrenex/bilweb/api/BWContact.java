/*
 * Holds one contact message: the dealer's user id, an optional vehicle id, and the sender's name,
 * email, phone and message text. All of it is set only in the constructor and read back through
 * the getters.
 */
package se.zalrenex.bilweb.api;

/**
 * A contact message to a dealer (the user), optionally about one of its vehicles.
 */
public class BWContact {
	
	private Integer	userId;
	private Integer	vehicleId;
	private String	name;
	private String	email;
	private String	phone;
	private String	message;
	
	public BWContact(Integer userId, Integer vehicleId, String name, String email, String phone, String message) {
		this.userId = userId;
		this.vehicleId = vehicleId;
		this.name = name;
		this.email = email;
		this.phone = phone;
		this.message = message;
	}

	public Integer getUserId() {
		return userId;
	}

	public Integer getVehicleId() {
		return vehicleId;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getMessage() {
		return message;
	}

}
