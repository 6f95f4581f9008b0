package com.prirolio.baseres.ui.drag;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirolio.baseres.event.DragPickViewEvent;
import com.selvenor.image.ImageLoaderManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Album editor of six square slots on a 3 x 3 grid: slot 0 is the large one (2 x 2) at the top
 * left, slots 1 and 2 run down the right side, slots 3 to 5 along the bottom. Filled slots come
 * first. Tapping a slot posts a DragPickViewEvent(slot, filled): the screen picks an image and
 * hands it back through fillItemImage. A filled slot can be dragged onto another filled slot to
 * swap the two images.
 */
public class DraggableSquareView extends ViewGroup {
    private static final int SLOT_COUNT = 6;
    /**
     * Slot positions on the grid, as {column, row, span}.
     */
    private static final int[][] SLOT_CELLS = {{0, 0, 2}, {2, 0, 1}, {2, 1, 1}, {0, 2, 1}, {1, 2, 1}, {2, 2, 1}};

    private final ImageView[] slots = new ImageView[SLOT_COUNT];
    private final String[] images = new String[SLOT_COUNT];
    private final int gap;
    private final int touchSlop;

    private int downSlot = -1;
    private float downX, downY;
    private boolean dragging;

    public DraggableSquareView(Context context) {
        this(context, null);
    }

    public DraggableSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        for (int i = 0; i < SLOT_COUNT; i++) {
            ImageView slot = new ImageView(context);
            slot.setScaleType(ImageView.ScaleType.CENTER_CROP);
            slot.setBackgroundColor(Color.parseColor("#E5E5E5"));
            slots[i] = slot;
            addView(slot);
        }
    }

    /**
     * Fills the slots in order with the album's URLs; more than six are left out.
     */
    public void fillItemImageByNet(List<String> urls) {
        for (int i = 0; i < SLOT_COUNT && i < urls.size(); i++) {
            setImage(i, urls.get(i));
        }
    }

    /**
     * Puts a picked image into the album: with isModify it replaces the image of slot
     * imageStatus, otherwise it goes into the first empty slot.
     */
    public void fillItemImage(int imageStatus, String imagePath, boolean isModify) {
        if (isModify) {
            setImage(imageStatus, imagePath);
            return;
        }
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (images[i] == null) {
                setImage(i, imagePath);
                break;
            }
        }
    }

    /**
     * The album in slot order: URLs of images already uploaded, file paths of new ones.
     */
    public List<String> getImageList() {
        List<String> list = new ArrayList<>();
        for (String image : images) {
            if (image != null) {
                list.add(image);
            }
        }
        return list;
    }

    private void setImage(int slot, String image) {
        images[slot] = image;
        ImageLoaderManager.getInstance().displayImage(image, slots[slot]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - getPaddingLeft() - getPaddingRight() - 2 * gap) / 3;
        for (int i = 0; i < SLOT_COUNT; i++) {
            int size = cell * SLOT_CELLS[i][2] + gap * (SLOT_CELLS[i][2] - 1);
            slots[i].measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
        // Square: three cells high.
        setMeasuredDimension(width, cell * 3 + gap * 2 + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l - getPaddingLeft() - getPaddingRight() - 2 * gap) / 3;
        for (int i = 0; i < SLOT_COUNT; i++) {
            int left = getPaddingLeft() + SLOT_CELLS[i][0] * (cell + gap);
            int top = getPaddingTop() + SLOT_CELLS[i][1] * (cell + gap);
            slots[i].layout(left, top, left + slots[i].getMeasuredWidth(), top + slots[i].getMeasuredHeight());
        }
    }

    private int slotAt(float x, float y) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            View slot = slots[i];
            if (x >= slot.getLeft() && x < slot.getRight() && y >= slot.getTop() && y < slot.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downSlot = slotAt(event.getX(), event.getY());
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return downSlot != -1;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && images[downSlot] != null
                        && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    slots[downSlot].bringToFront();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    slots[downSlot].setTranslationX(event.getX() - downX);
                    slots[downSlot].setTranslationY(event.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    drop(slotAt(event.getX(), event.getY()));
                } else {
                    // The slot number tells the screen where the picked image goes.
                    EventBus.getDefault().post(new DragPickViewEvent(downSlot, images[downSlot] != null));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    drop(-1);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Swaps the dragged image with the one of the target slot when that slot holds one; the
     * dragged slot goes back into place either way.
     */
    private void drop(int target) {
        slots[downSlot].setTranslationX(0);
        slots[downSlot].setTranslationY(0);
        if (target != -1 && target != downSlot && images[target] != null) {
            String dragged = images[downSlot];
            setImage(downSlot, images[target]);
            setImage(target, dragged);
        }
        dragging = false;
        getParent().requestDisallowInterceptTouchEvent(false);
    }
}
