/*
 * Builds and runs one on-screen highlight. The Builder sets the target anchor and, through
 * withDefaults, a circle shape and an animation factory. show adds the view to the window's decor
 * view after config.delay and animates it in. Each layout places the text box above or below the
 * target, and each draw paints a dim mask with the target's shape cut out. hide animates the view
 * out, removes it and tells the owning sequence so the next view can follow.
 */
package app.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.highlight.anchor.Anchor;
import app.highlight.anchor.ViewAnchor;
import app.highlight.shape.CircleHighlight;
import app.highlight.shape.HighlightShape;

/**
 * Overlay that dims the whole window except the target's shape, shows a title, a text and a
 * dismiss label beside it, and goes away on the dismiss label (or any touch, if asked).
 */
public class HighlightView extends FrameLayout {

    private static final int MASK_COLOR = 0xDD000000;
    private static final long FADE_DURATION = 300L;
    /**
     * Pixels added around the shape when drawing and between the shape and the text box.
     */
    private static final int PADDING = 10;

    public Anchor target;
    public HighlightShape shape;
    public AnimationFactory animationFactory;
    public boolean useAlternateAnimation = false;
    public boolean dismissOnTouch = false;
    public HighlightConfig config = new HighlightConfig();
    public HighlightSequence sequence;
    public final TextView titleView, contentView, dismissView;
    private final LinearLayout textBox;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set by the first hide so later calls, e.g. a touch after the dismiss label, do nothing; it
     * is never reset.
     */
    private boolean dismissed = false;

    public HighlightView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; without this the mask would never be painted.
        setWillNotDraw(false);
        // CLEAR makes every pixel the shape covers fully transparent in the mask bitmap, which
        // forms the hole around the target.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        textBox = new LinearLayout(context);
        textBox.setOrientation(LinearLayout.VERTICAL);
        textBox.setPadding(40, 20, 40, 20);
        titleView = addText(context, 22);
        contentView = addText(context, 16);
        dismissView = addText(context, 18);
        dismissView.setTextColor(Color.YELLOW);
        dismissView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        addView(textBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView addText(Context context, int size) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(size);
        text.setVisibility(GONE);
        textBox.addView(text);
        return text;
    }

    /**
     * Clears every sequence's stored progress, so each shows again from its first view.
     */
    public static void reset(Context context) {
        HighlightPrefs.resetAll(context);
    }

    public static void applyTitleText(HighlightView view, CharSequence text) {
        setText(view.titleView, text);
    }

    public static void applyContentText(HighlightView view, CharSequence text) {
        setText(view.contentView, text);
    }

    public static void applyDismissText(HighlightView view, CharSequence text) {
        setText(view.dismissView, text);
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public static void applyDismissOnTouch(HighlightView view, Boolean dismissOnTouch) {
        view.dismissOnTouch = dismissOnTouch;
    }

    private static void setText(TextView textView, CharSequence text) {
        textView.setText(text);
        // Null or empty text hides the line, so unused lines take no room in the box.
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTarget(Anchor target) {
        this.target = target;
    }

    public void setShape(HighlightShape shape) {
        this.shape = shape;
    }

    public void setAnimationFactory(AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    public void setConfig(HighlightConfig config) {
        this.config = config;
    }

    /**
     * Adds the overlay to the activity's window after the configured delay.
     */
    public void show(final Activity activity) {
        // animationFactory, target and shape must all be set by the time this runs, e.g. via
        // Builder.setTarget and then withDefaults, since animateIn, layout and draw use them.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) activity.getWindow().getDecorView()).addView(HighlightView.this,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                animationFactory.animateIn(HighlightView.this, FADE_DURATION);
            }
        }, config.delay);
    }

    public void hide() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        // The view stays attached until the out-animation ends; only then is it removed and the
        // sequence told.
        animationFactory.animateOut(this, FADE_DURATION, new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) getParent()).removeView(HighlightView.this);
                if (sequence != null) {
                    sequence.onDismissed(HighlightView.this);
                }
            }
        });
    }

    /**
     * Puts the texts below the target when it sits in the top half, above it otherwise.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Shape bounds are refreshed from the target on every layout, before the shape's height is
        // read below.
        shape.updateBounds(target);
        Point center = target.getCenter();
        // Example with a 1000-pixel-tall overlay and a 200-pixel shape: half is 110. A centre y of
        // 300 lies above 500, so the box hangs from the top with topMargin 410. A centre y of 800
        // puts it at the bottom with bottomMargin 1000 - (800 - 110) = 310, which sets its lower
        // edge 110 pixels above the centre.
        int half = shape.getHeight() / 2 + PADDING;
        LayoutParams params = (LayoutParams) textBox.getLayoutParams();
        boolean below = center.y < (bottom - top) / 2;
        int gravity = below ? Gravity.TOP : Gravity.BOTTOM;
        int topMargin = below ? center.y + half : 0;
        int bottomMargin = below ? 0 : (bottom - top) - (center.y - half);
        // setLayoutParams requests another layout, so params are replaced only when a value
        // changed; otherwise each pass would schedule the next.
        if (params.gravity != gravity || params.topMargin != topMargin || params.bottomMargin != bottomMargin) {
            params.gravity = gravity;
            params.topMargin = topMargin;
            params.bottomMargin = bottomMargin;
            textBox.setLayoutParams(params);
        }
        // Called after the margins are updated, so this same pass places the text box with them.
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bitmap.createBitmap rejects a zero width or height, so nothing is drawn until the first
        // layout gives the view a size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The mask gets its own bitmap so CLEAR empties only mask pixels, not what lies under the
        // overlay. A new full-size bitmap is made on every draw and recycled right after.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        maskCanvas.drawColor(MASK_COLOR);
        Point center = target.getCenter();
        shape.draw(maskCanvas, erasePaint, center.x, center.y, PADDING);
        canvas.drawBitmap(mask, 0, 0, null);
        mask.recycle();
    }

    /**
     * The overlay takes every touch, so the screen below stays still while it shows.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP counts, so a tap hides the view once, at the end of the gesture.
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    public static class Builder {
        public final HighlightView view;

        public Builder(Activity activity) {
            view = new HighlightView(activity);
        }

        /**
         * Call this before withDefaults, which hands the current target to the circle shape.
         */
        public Builder setTarget(View target) {
            view.setTarget(new ViewAnchor(target));
            return this;
        }

        /**
         * A circle around the target and the fade, unless already set.
         */
        public Builder withDefaults() {
            if (view.shape == null) {
                view.setShape(new CircleHighlight(view.target));
            }
            if (view.animationFactory == null) {
                // useAlternateAnimation is read here, so it must be set before withDefaults: false
                // picks the fade, true the scale.
                view.setAnimationFactory(!view.useAlternateAnimation
                        ? new DefaultAnimationFactory() : new AlternateAnimationFactory());
            }
            return this;
        }

        public HighlightView build() {
            return view;
        }
    }
}
