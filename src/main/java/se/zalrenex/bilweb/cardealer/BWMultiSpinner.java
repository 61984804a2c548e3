/*
 * Turns a Spinner into a multi-select. setItems stores the labels and a parallel boolean array,
 * and performClick opens an AlertDialog whose checkboxes write into that array through onClick.
 * When the dialog is dismissed, the spinner redraws its one-row text and passes the array to the
 * listener. showSelection must follow every change to items or selected, because the adapter holds
 * only the one rendered string.
 */
package se.zalrenex.bilweb.cardealer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spinner whose click opens a dialog where several items can be checked. It shows the names of
 * the checked items, or the all-text when none is checked, and tells the listener when the dialog
 * closes.
 */
public class BWMultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {
	
	private List<String> items = new ArrayList<String>();
	/**
	 * Kept the same length as items; setItems and removeAllItems replace both together.
	 */
	private boolean[] selected = new boolean[0];
	private String allText;
	private MultiSpinnerListener listener;
	
	public interface MultiSpinnerListener {
		public void onItemsSelected(boolean[] selected, View view);
	}
	
	public BWMultiSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Positions in selectedPositions are checked; null checks none.
	 */
	public void setItems(List<String> items, List<Integer> selectedPositions, String allText, MultiSpinnerListener listener) {
		this.items = items;
		this.allText = allText;
		this.listener = listener;
		this.selected = new boolean[items.size()];
		if (selectedPositions != null) {
			for (Integer position : selectedPositions) {
				// Positions at or past items.size() are ignored, so with 3 items the list [0, 5]
				// checks only the first.
				if (position < selected.length) {
					selected[position] = true;
				}
			}
		}
		showSelection();
	}
	
	public List<Integer> getSelectedItemsPosition() {
		List<Integer> positions = new ArrayList<Integer>();
		for (int i = 0; i < selected.length; i++) {
			if (selected[i]) {
				positions.add(i);
			}
		}
		return positions;
	}
	
	public void removeAllItems() {
		items = new ArrayList<String>();
		selected = new boolean[0];
		showSelection();
	}
	
	public void setClearSelection() {
		Arrays.fill(selected, false);
		showSelection();
	}
	
	@Override
	public boolean performClick() {
		if (!items.isEmpty()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			// The dialog gets the selected array itself, so ticks land there at once and are kept
			// even when the dialog is closed without OK.
			builder.setMultiChoiceItems(items.toArray(new CharSequence[items.size()]), selected, this);
			builder.setPositiveButton(android.R.string.ok, null);
			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					showSelection();
					if (listener != null) {
						listener.onItemsSelected(selected, BWMultiSpinner.this);
					}
				}
			});
			builder.show();
		}
		// Returns true even with no items, so an empty spinner takes the click without opening the
		// default dropdown.
		return true;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		selected[which] = isChecked;
	}
	
	private void showSelection() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < selected.length; i++) {
			if (selected[i]) {
				text.append(text.length() > 0 ? ", " : "").append(items.get(i));
			}
		}
		// With items A, B and C and only B and C checked, this shows "B, C"; with none checked it
		// shows allText.
		String shown = (text.length() > 0) ? text.toString() : allText;
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, new String[] { shown }));
	}

}
