/*
 * Keeps the caption field of a ChatInputView in step with its UI on every edit: the mention and
 * hashtag search, emoji rendering, the remaining-character counter, the send button's validity and
 * whether the field can expand. onTextChanged only records that text was inserted and runs the
 * mention search; afterTextChanged does everything else, using that record. The watcher owns
 * hasText and emojiReplacePending, and every other value it writes lives on the host.
 */
package org.telegram.ui.Components;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;

import org.telegram.messenger.Emoji;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeBinder;

public final class CaptionWatcher implements TextWatcher {
	public final ChatInputView host;
	public boolean hasText;
	public boolean emojiReplacePending;

	public CaptionWatcher(ChatInputView container) {
		host = container;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
	                              int after) {
		// noop
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
	                          int count) {
		// The count grows only on typing or pasting; a deletion does not trigger a new emoji scan.
		if (count - before >= 1) {
			emojiReplacePending = true;
		}

		// The mention list is created lazily on the first edit.
		if (host.mentionListView == null) {
			ChatInputView.createMentionListView(host);
		}

		if (host.mentionListView.getAdapter() != null) {
			host.mentionListView.setReversed(false);
			// The search is run from the caret position, not from the end of the text.
			host.mentionListView.getAdapter().searchUsernameOrHashtag(s, host.captionInput.getEditText().getSelectionStart(), null, false, false);
			host.updateMentionListView();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		final var host = this.host;
		final var counterDummy = host.captionLimitShadowView;
		final var inputField = host.captionInput;
		final var counterField = host.captionLimitView;

		// Runs only when hasText equals isEmpty(s). After the flip the two differ, so the
		// selected-count refresh runs once per change between empty and non-empty text.
		if (hasText == TextUtils.isEmpty(s)) {
			if (host.mediaSelectionView != null) {
				host.mediaSelectionView.updateSelectedCount(host.mediaSelectionView.getSelectedItemsCount());
			}
			hasText = !hasText;
		}

		if (emojiReplacePending) {
			// Existing ImageSpans are removed first so that replaceEmoji does not lay new spans
			// over emoji already converted.
			final var spans = s.getSpans(0, s.length(), ImageSpan.class);
			for (ImageSpan span : spans) {
				s.removeSpan(span);
			}
			Emoji.replaceEmoji(s, inputField.getEditText().getPaint().getFontMetricsInt(), false);
			emojiReplacePending = false;
		}

		// Counts code points rather than chars, so a surrogate-pair emoji counts once: "a😀" gives
		// 2, not 3.
		final int samount = Character.codePointCount(s, 0, s.length());

		host.captionLength = samount;
		host.textStateButton.setActive(samount > 0, true);

		boolean isValid = true;
		// The counter shows only when a limit exists and 100 or fewer characters are left. With a
		// maximum of 1024, a length of 930 shows 94; a length of 1030 shows −6 in the error color
		// and marks the caption invalid.
		if (host.captionMaxLength > 0 && host.captionMaxLength - host.captionLength <= 100) {
			// Clamping at −9999 keeps very long overruns to a bounded number of digits.
			final long count = Math.max(-9999, host.captionMaxLength - host.captionLength);
			counterField.setText(LocaleController.formatNumber(',', count), counterField.getVisibility() == View.VISIBLE);
			if (counterField.getVisibility() != View.VISIBLE) {
				counterField.setVisibility(View.VISIBLE);
				counterField.setAlpha(0f);
				counterField.setScaleX(0.5f);
				counterField.setScaleY(0.5f);
			}
			// Cancels any running animation, including the hide animation's end listener, before
			// fading in.
			counterField.animate().setListener(null).cancel();
			counterField.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(100).start();
			if (host.captionMaxLength - host.captionLength < 0) {
				ThemeBinder.text(counterField, Theme.errorTextColorKey, ChatInputView.getOverLimitResources(host));
				isValid = false;
			}
			else {
				ThemeBinder.text(counterField, Theme.secondaryTextColorKey, ChatInputView.getWithinLimitResources(host));
			}
			counterDummy.setText(LocaleController.formatNumber(',', count), false);
			counterDummy.setAlpha(1f);
		}
		else {
			counterField.animate().alpha(0f).scaleX(0.5f).scaleY(0.5f).setDuration(100).setListener(new AnimatorEndListener(this, 2));

			counterDummy.setAlpha(0f);
		}

		// The send button is redrawn only when validity actually changes.
		if (host.captionLengthValid != isValid) {
			host.captionLengthValid = isValid;
			host.sendButton.invalidate();
		}

		if (!host.captionExpandLocked) {
			// The caption becomes expandable only with more than two lines of non-blank text.
			boolean e = inputField.getEditText().getLineCount() > 2 && !TextUtils.isEmpty(inputField.getText().toString().trim());
			host.setCaptionExpandable(e);
		}

		host.updateCaptionLayout(true);
	}
}
