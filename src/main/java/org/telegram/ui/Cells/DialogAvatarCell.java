package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AppPreferences;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.PeerUtils;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.UserInfoUtils;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeBinder;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;

public final class DialogAvatarCell extends FrameLayout {

    private final BackupImageView imageView;
    private final TextView nameTextView;
    public final ActionBarDelegate resourcesProvider;
	public final AvatarDrawable avatarDrawable = new AvatarDrawable();
    public final RectF badgeRect = new RectF();
    public boolean showOnlineStatus;
    public boolean drawIcon;
    public long dialogId;
    public final GradientDrawable ringDrawable;
    public final Paint badgePaint;
    public TLRPC.User user = null;
    public StaticLayout unreadLayout;
    public final int accountId = UserConfig.selectedAccount;
    public int badgeWidth, unreadCount;
    public float scale = 1f;

    public DialogAvatarCell(Context context, ActionBarDelegate resourcesProvider) {
        super(context);
        this.drawIcon = true;
        this.resourcesProvider = resourcesProvider;
        imageView = new BackupImageView(context);
        imageView.setRoundRadius(AndroidUtilities.dp(27));
        addView(imageView, org.telegram.ui.Components.LayoutHelper.createFrame(54, 54, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 7, 0, 0));
        nameTextView = new TextView(context);
        ThemeBinder.text(nameTextView, Theme.key_avatarCellName, resourcesProvider);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        nameTextView.setMaxLines(2);
        nameTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        nameTextView.setLines(2);
        nameTextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameTextView, org.telegram.ui.Components.LayoutHelper.createFrame(-1, -2, Gravity.LEFT | Gravity.TOP, 6, 64, 6, 0));
        ringDrawable = new GradientDrawable();
        ringDrawable.setColor(Color.GRAY);
        ringDrawable.setCornerRadius(AndroidUtilities.dp(16 * scale));
        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setColor(Theme.getColor(Theme.key_cellBackground, resourcesProvider));
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == imageView) {
            int top = AndroidUtilities.dp(6 * scale);
            int left = AndroidUtilities.dp(54 * scale) - badgeWidth / 2;
            if (unreadLayout != null) {
                RectF rectF = badgeRect;
                int badgeLeft = left - AndroidUtilities.dp(5.5f * scale);
                int badgeRight = badgeLeft + badgeWidth;
                rectF.set(badgeLeft, top, badgeRight + AndroidUtilities.dp(11 * scale), top + AndroidUtilities.dp(23 * scale));
                float bg = 11.5f * AndroidUtilities.density;
                canvas.drawRoundRect(rectF, bg, bg, MessagesController.getInstance(accountId).isDialogMuted(dialogId, 0, null) ? Theme.counterMutedPaint : Theme.counterPaint);
                canvas.save();
                canvas.translate(left, top + AndroidUtilities.dp(4 * scale));
                unreadLayout.draw(canvas);
                canvas.restore();
            }
			left = AndroidUtilities.dp(54 * scale);
			if (showOnlineStatus && AppPreferences.onlineIndicator) {
				canvas.save();
				top = AndroidUtilities.dp(46 * scale);
				int right = AndroidUtilities.dp(16 * scale) + left;
				int bottom = AndroidUtilities.dp(62 * scale);
				ringDrawable.setBounds(left, top, right, bottom);
				ringDrawable.setStroke(AndroidUtilities.dp(2), Theme.getColor(Theme.key_cellBackground, resourcesProvider));
				ringDrawable.draw(canvas);
				canvas.restore();
			}
            left = AndroidUtilities.dp(10 * scale);
            if (drawIcon) {
                badgeRect.set(left, AndroidUtilities.dp(44 * scale), left + AndroidUtilities.dp(20 * scale), AndroidUtilities.dp(64 * scale));
                Theme.badgeIconDrawable.setAlpha(255);
                Theme.badgeIconDrawable.setBounds((int) badgeRect.left, (int) badgeRect.top, (int) badgeRect.right, (int) badgeRect.bottom);
                canvas.save();
                badgePaint.setColor(Theme.getColor(Theme.key_cellBackground, resourcesProvider));
                float r = 20 * AndroidUtilities.density;
                canvas.drawRoundRect(badgeRect, r, r, badgePaint);
                Theme.badgeIconDrawable.draw(canvas);
                canvas.restore();
            }
        }
        return result;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (getBackground() != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                getBackground().setHotspot(event.getX(), event.getY());
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(100 * scale), MeasureSpec.EXACTLY);
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    }

    public final void setDialog(long did, boolean drawIcon) {
		dialogId = did;
        this.drawIcon = drawIcon;
		user = null;
		showOnlineStatus = false;
		if (PeerUtils.isUserDialogId(dialogId)) {
			user = MessagesController.getInstance(accountId).getUser(dialogId);
			if (UserObject.isSavedMessagesUser(user)) {
				nameTextView.setText(LocaleController.getString(R.string.SavedMessages, null));
				avatarDrawable.setAvatarType(1);
				imageView.setImage(null, null, avatarDrawable, user);
			} else {
				if (user != null) {
                    nameTextView.setText(UserObject.getUserName(0, user.first_name, user.last_name));
				} else {
					nameTextView.setText("");
				}
				avatarDrawable.setInfo(user);
				imageView.setForUserOrChat(user, avatarDrawable);
                if (user != null)
                    showOnlineStatus = !user.bot;
			}
		} else {
			TLRPC.Chat chat = MessagesController.getInstance(accountId).getChat(-dialogId);
			if (chat != null) {
				nameTextView.setText(chat.title);
			} else {
				nameTextView.setText("");
			}
			avatarDrawable.setInfo(chat);
			imageView.setForUserOrChat(chat, avatarDrawable);
		}
		updateUnreadCount(0);
        setStatusColor(0);
	}

    public void setStatusColor(int mask) {
        if (user != null && (mask == 0 || (mask & 4) != 0)) {
            if (showOnlineStatus) {
                int statusColor = UserInfoUtils.getStatusColor(accountId, user, Theme.getColor(Theme.key_statusDefault, resourcesProvider));
                ringDrawable.setColor(statusColor);
            }
            if (mask != 0) invalidate();
        }
    }

    public void setScale(float scale) {
        if (this.scale == scale) return;
        this.scale = scale;
        imageView.setLayoutParams(org.telegram.ui.Components.LayoutHelper.createFrame((int) (54 * scale), 54 * scale, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 7 * scale, 0, 0));
        imageView.setRoundRadius((int) (54 * scale) * 2);
        nameTextView.setLayoutParams(org.telegram.ui.Components.LayoutHelper.createFrame(-1, -2, Gravity.LEFT | Gravity.TOP, 6 * scale, 64 * scale, 6 * scale, 0));
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * scale);
        ringDrawable.setCornerRadius(AndroidUtilities.dp(16 * scale));
        ringDrawable.setStroke(AndroidUtilities.dp(2 * scale), Theme.getColor(Theme.key_cellBackground, resourcesProvider));
        Theme.counterTextPaint.setTextSize(AndroidUtilities.dp(13 * scale));
        invalidate();
    }

    public final void updateUnreadCount(int mask) {
        // mask 0 means a direct refresh from setDialog
        if (mask == 0 || (mask & 0x100) != 0 || (mask & 0x800) != 0) {
            TLRPC.Dialog dialog = MessagesController.getInstance(accountId).dialogsById.get(dialogId);
            if (dialog != null && dialog.unread_count != 0) {
                if (unreadCount != dialog.unread_count) {
                    unreadCount = dialog.unread_count;
                    String str = LocaleController.format("%d", Math.min(unreadCount, 9999));
                    badgeWidth = Math.max(AndroidUtilities.dp(13 * scale), (int) Math.ceil(Theme.counterTextPaint.measureText(str)));
                    unreadLayout = new StaticLayout(str, Theme.counterTextPaint, badgeWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0F, false);
                    if (mask != 0) invalidate();
                }
            } else if (unreadLayout != null) {
                unreadCount = 0;
                unreadLayout = null;
                if (mask != 0) invalidate();
            }
        }
    }
}
