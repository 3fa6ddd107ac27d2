/*
 * Routes one View.OnClickListener implementation to many cell types. The constructor stores a
 * target object and an integer, and onClick casts the target to the class its case expects before
 * calling into it. Callers must pair each actionType with a matching target type: a mismatch
 * throws ClassCastException at click time, and any value outside 0 to 11 is treated as an
 * ExpandableCell. Several cases also read an Integer tag from the clicked view and use it to index
 * the cell's arrays.
 */
package org.telegram.ui.Cells;

import android.view.View;

import org.telegram.messenger.GiftInfo;
import org.telegram.messenger.SettingValue;
import org.telegram.ui.Components.RadioButton;
import org.telegram.ui.Gifts.GiftPickerSheet;
import org.telegram.ui.Gifts.GiftSheet;
import org.telegram.ui.SettingsApplier;
import org.telegram.ui.SettingsFragment;
import org.telegram.ui.SettingsOptionsDelegate;

// Click listener whose action on the target is chosen by actionType.
public final class DispatchingClickListener implements View.OnClickListener {
	public final int actionType;
	public final Object target;

	public DispatchingClickListener(Object target, int actionType) {
		this.actionType = actionType;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (actionType) {
			case 0: {
				((ActionButtonCell) target).performAction(true);
				break;
			}
			case 1: {
				GiftsCell cell = (GiftsCell) target;
				// Exactly one gift opens its own sheet directly; zero gifts or several open the
				// picker instead.
				if (cell.gifts.size() == 1) {
					GiftInfo gift = (GiftInfo) cell.gifts.get(0);
					new GiftSheet(cell.getContext(), null, null, gift).show();
				} else {
					new GiftPickerSheet(cell.getContext()).show();
				}
				break;
			}
			case 2: {
				((ToggleCell) target).toggle();
				break;
			}
			case 3: {
				TappableCell.handleClick((TappableCell) target);
				break;
			}
			case 4: {
				((StaticCell) target).getClass();
				break;
			}
			case 5: {
				ClickableItemCell cell = (ClickableItemCell) target;
				cell.handleClick(cell);
				break;
			}
			case 6: {
				((ForwardingClickCell) target).performClick();
				break;
			}
			case 7: {
				SelectableCell cell = (SelectableCell) target;
				cell.delegate.onCellSelected(cell, true);
				break;
			}
			case 8: {
				RadioGroupCell lang = (RadioGroupCell) target;
				// The clicked RadioButton's Integer tag indexes values, so tag 2 selects
				// values[2]. The value is stored before the selection is redrawn and before the
				// listener is called, so the listener sees the new value.
				lang.selectedValue = lang.values[(Integer) ((RadioButton) view).getTag()];
				lang.updateSelection(true);
				lang.listener.onClick(lang);
				break;
			}
			case 9: {
				OptionsCell cell = (OptionsCell) target;
				final OptionsCellDelegate delegate = cell.delegate;
				// With no delegate the click is ignored. Otherwise the delegate must be a
				// SettingsOptionsDelegate whose parent is a SettingsFragment, and the tagged
				// option is applied to that fragment's settings.
				if (delegate != null) {
					SettingValue instance = cell.options[(Integer) view.getTag()];
					SettingsFragment fragment = (SettingsFragment) ((SettingsOptionsDelegate) delegate).parent;
					SettingsApplier.apply(fragment.settings, instance);
				}
				break;
			}
			case 10: {
				ButtonsCell cell = (ButtonsCell) target;
				if (cell.delegate != null) {
					int tag = (Integer) view.getTag();
					// One tag indexes both values and labels, so the two arrays must be parallel
					// and at least tag + 1 long.
					cell.delegate.onButtonClick(cell, cell.values[tag], cell.labels[tag], tag);
				}
				break;
			}
			case 11: {
				((Runnable) target).run();
				break;
			}
			default: {
				ExpandableCell cell = (ExpandableCell) target;
				// XOR with true flips the flag. requestLayout and invalidate then remeasure and
				// redraw the cell for its new state.
				cell.expanded ^= true;
				cell.requestLayout();
				cell.invalidate();
				break;
			}
		}
	}
}
