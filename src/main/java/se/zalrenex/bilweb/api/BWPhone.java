package se.zalrenex.bilweb.api;

/**
 * A dealer's phone number and what kind of line it is.
 */
public class BWPhone {
	
	/**
	 * Nothing in this class maps API values to these constants.
	 */
	public static enum BWPhoneType {
		REGULAR,
		CELL,
		EXCHANGE
	}
	
	private String		number;
	private BWPhoneType	type;
	
	public BWPhone(String number, BWPhoneType type) {
		this.number = number;
		this.type = type;
	}

	public String getNumber() {
		return number;
	}

	public BWPhoneType getType() {
		return type;
	}

}
