/*
 * Lays out children like a FrameLayout but draws them through a Shape held in a ShapeState, which
 * also keeps the drawing bounds and the paint for an offscreen layer. onLayout resizes those
 * bounds to the view's own size whenever layout changes. dispatchDraw brackets the children's
 * drawing with the shape's beforeDraw and a saveLayer over the bounds, then restore and afterDraw.
 * getShape and setShape read and replace the shape in that same state. The ShapeState steps are
 * written inline, each behind its own PatchProxy check keyed on ShapeState's hook.
 */
package com.sankuai.xm.chatkit.widget.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 形状FrameLayout
 */
public class ShapeFrameLayout extends FrameLayout implements Shapeable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 形状状态
     */
    private ShapeState shapeState;

    public ShapeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a2773bcf86a338cd4b64de3bbe1819e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a2773bcf86a338cd4b64de3bbe1819e0");
            return;
        }
        // The two shorter constructors chain here via this(...), so this is where the state is
        // created; a patched constructor returns before reaching it.
        this.shapeState = new ShapeState();
    }

    public ShapeFrameLayout(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor with defStyleAttr 0.
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9b56cef5f2e954deaa04dc1c4196d60d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9b56cef5f2e954deaa04dc1c4196d60d");
        }
    }

    public ShapeFrameLayout(Context context) {
        // Chains with null attributes, which then reach the three-argument constructor with
        // defStyleAttr 0.
        this(context, (AttributeSet) null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "74a7b53ef658730a42aa6ed5ed83ae8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "74a7b53ef658730a42aa6ed5ed83ae8d");
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array.
        Object[] objArr = {new Byte(changed ? (byte) 1 : 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "60b884a8b430f95dcfc6ea6c7ed423c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "60b884a8b430f95dcfc6ea6c7ed423c4");
            return;
        }
        // Children are positioned first; the shape bounds are only touched when the layout reports
        // a change.
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            ShapeState shapeState2 = this.shapeState;
            Object[] objArr2 = {Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)};
            ChangeQuickRedirect changeQuickRedirect3 = ShapeState.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, shapeState2, changeQuickRedirect3, false, "14899a46f039c7ece08e172d6fe3ae41", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, shapeState2, changeQuickRedirect3, false, "14899a46f039c7ece08e172d6fe3ae41");
                // A patched ShapeState step replaces the bounds update below, and onLayout ends
                // here.
                return;
            }
            // Bounds are in the view's local coordinates: left 10, top 20, right 110, bottom 70
            // gives a rectangle from (0,0) to (100,50), and the shape is then resized to it.
            shapeState2.bounds.set(0.0f, 0.0f, (float) (right - left), (float) (bottom - top));
            shapeState2.shape.setBounds(shapeState2.bounds);
        }
    }

    @Override // com.sankuai.xm.chatkit.widget.shape.Shapeable
    public Shape getShape() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "491077b3e7e1a1d6cf6510ebd19ec6fb", 4611686018427387904L)) {
            return (Shape) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "491077b3e7e1a1d6cf6510ebd19ec6fb");
        }
        // Returns the shape object held in the shared state itself, so changes to it affect later
        // drawing.
        return this.shapeState.shape;
    }

    @Override // com.sankuai.xm.chatkit.widget.shape.Shapeable
    public void setShape(Shape shape) {
        Object[] objArr = {shape};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "af0c323ed969b0a15b1c50052943f5a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "af0c323ed969b0a15b1c50052943f5a9");
            return;
        }
        // Only the reference is swapped; the new shape gets its bounds at the next layout that
        // reports a change.
        this.shapeState.shape = shape;
    }

    @Override // android.view.ViewGroup
    public void dispatchDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "08ec429eb6680cded797dc9e5c5f0436", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "08ec429eb6680cded797dc9e5c5f0436");
            return;
        }
        ShapeState shapeState2 = this.shapeState;
        Object[] objArr2 = {canvas};
        ChangeQuickRedirect changeQuickRedirect3 = ShapeState.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, shapeState2, changeQuickRedirect3, false, "57221428904a70318f22a3be38e9a765", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, shapeState2, changeQuickRedirect3, false, "57221428904a70318f22a3be38e9a765");
        } else {
            // beforeDraw runs on the canvas before the layer exists, then saveLayer sends all
            // later drawing to an offscreen buffer limited to the bounds.
            shapeState2.shape.beforeDraw(canvas);
            canvas.saveLayer(shapeState2.bounds, shapeState2.layerPaint, 31);
        }
        // Children draw into that layer.
        super.dispatchDraw(canvas);
        ShapeState shapeState3 = this.shapeState;
        Object[] objArr3 = {canvas};
        ChangeQuickRedirect changeQuickRedirect4 = ShapeState.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr3, shapeState3, changeQuickRedirect4, false, "5ab9d8207200796e01e39d9d6add0e67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr3, shapeState3, changeQuickRedirect4, false, "5ab9d8207200796e01e39d9d6add0e67");
            return;
        }
        // restore pairs with the saveLayer above, compositing the children's drawing back through
        // layerPaint before afterDraw runs on the canvas.
        canvas.restore();
        shapeState3.shape.afterDraw(canvas);
    }
}
