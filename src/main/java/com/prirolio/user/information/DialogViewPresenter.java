package com.prirolio.user.information;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolio.user.R;

/**
 * The pop-up of the profile's chat button: hire, video call and audio call, laid over the page
 * (the caller adds {@link #getDialogView()} to its container). An item that is not clickable is
 * shown dimmed and ignores taps; a tap on the dimmed background or on an item closes the pop-up.
 */
public class DialogViewPresenter implements View.OnClickListener {
    private View dialogView;
    private LinearLayout itemsLayout;
    private TextView hireItemTV, videoItemTV, audioItemTV;
    private OnViewClickListener onViewClickListener;

    public DialogViewPresenter(Activity activity) {
        dialogView = LayoutInflater.from(activity).inflate(R.layout.user_layout_media_dialog, null);
        itemsLayout = (LinearLayout) dialogView.findViewById(R.id.itemsLayout);
        hireItemTV = (TextView) dialogView.findViewById(R.id.hireItemTV);
        videoItemTV = (TextView) dialogView.findViewById(R.id.videoItemTV);
        audioItemTV = (TextView) dialogView.findViewById(R.id.audioItemTV);
        dialogView.setOnClickListener(this);
        hireItemTV.setOnClickListener(this);
        videoItemTV.setOnClickListener(this);
        audioItemTV.setOnClickListener(this);
        dialogView.setVisibility(View.GONE);
    }

    public View getDialogView() {
        return dialogView;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Lines the items up with the chat button's right edge.
     */
    public void setItemsLayoutMarginRight(int marginRight) {
        ((FrameLayout.LayoutParams) itemsLayout.getLayoutParams()).rightMargin = marginRight;
        itemsLayout.requestLayout();
    }

    /**
     * Flags in the order hire, video, audio.
     */
    public void setClickable(boolean hire, boolean video, boolean audio) {
        setItemClickable(hireItemTV, hire);
        setItemClickable(videoItemTV, video);
        setItemClickable(audioItemTV, audio);
    }

    /**
     * Flags in the order hire, video, audio.
     */
    public void setVisible(boolean hire, boolean video, boolean audio) {
        hireItemTV.setVisibility(hire ? View.VISIBLE : View.GONE);
        videoItemTV.setVisibility(video ? View.VISIBLE : View.GONE);
        audioItemTV.setVisibility(audio ? View.VISIBLE : View.GONE);
    }

    public void showDialog() {
        dialogView.setVisibility(View.VISIBLE);
    }

    public void hideDialog() {
        dialogView.setVisibility(View.GONE);
    }

    public boolean isDialogShowing() {
        return dialogView.getVisibility() == View.VISIBLE;
    }

    private void setItemClickable(TextView item, boolean clickable) {
        item.setEnabled(clickable);
        item.setAlpha(clickable ? 1.0f : 0.4f);
    }

    @Override
    public void onClick(View v) {
        hideDialog();
        if (onViewClickListener == null) return;
        if (v == hireItemTV) {
            onViewClickListener.onHireClick();
        } else if (v == videoItemTV) {
            onViewClickListener.onVideoClick();
        } else if (v == audioItemTV) {
            onViewClickListener.onAudioClick();
        }
    }

    public interface OnViewClickListener {
        void onVideoClick();

        void onAudioClick();

        void onHireClick();
    }
}
