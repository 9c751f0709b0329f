/*
 * Holds three values of independent types as one serializable value whose fields are only assigned
 * in the constructor. equals compares the three components pairwise through a null-tolerant
 * helper, and hashCode combines their hashes so that equal triples hash alike. The two toString
 * forms render the components in left, middle, right order. Every method except the three getters
 * first asks PatchProxy whether a redirect applies; if one does, it returns the dispatched result
 * instead of running its own body.
 */
package com.meituan.qcs.r.android.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class Triple<L, M, R> implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serialization also needs the three component objects to be serializable when written; a
     * component that is not makes writing fail with NotSerializableException.
     */
    private static final long serialVersionUID = 1L;
    private L left;
    private M middle;
    private R right;

    public Triple(L l, M m, R r) {
        if (PatchProxy.isSupport(new Object[]{l, m, r}, this, changeQuickRedirect, false, "68fc996925da11c31fa761bf88798ee0", 4611686018427387904L, new Class[]{Object.class, Object.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l, m, r}, this, changeQuickRedirect, false, "68fc996925da11c31fa761bf88798ee0", new Class[]{Object.class, Object.class, Object.class}, Void.TYPE);
            return;
        }
        this.left = l;
        this.middle = m;
        this.right = r;
    }

    public L getLeft() {
        return this.left;
    }

    public M getMiddle() {
        return this.middle;
    }

    public R getRight() {
        return this.right;
    }

    /**
     * Matching uses instanceof on the raw type, so type arguments play no part: two triples
     * holding "a", 1 and null are equal whatever type arguments they were declared with.
     */
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "76dffe6986b17cf5ae547188ddd4b01b", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "76dffe6986b17cf5ae547188ddd4b01b", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (obj == null) {
            return false;
        } else {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Triple)) {
                return false;
            }
            Triple triple = (Triple) obj;
            return equals(getLeft(), triple.getLeft()) && equals(getMiddle(), triple.getMiddle()) && equals(getRight(), triple.getRight());
        }
    }

    /**
     * Null-tolerant component comparison: two nulls match and a single null never matches.
     * Identical references match without calling equals, and otherwise the first argument's equals
     * decides.
     */
    private boolean equals(Object obj, Object obj2) {
        if (PatchProxy.isSupport(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "2d651640717376b1875f1d599eaa780d", 4611686018427387904L, new Class[]{Object.class, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "2d651640717376b1875f1d599eaa780d", new Class[]{Object.class, Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (obj == null || obj2 == null) {
            return obj == obj2;
        }
        if (obj != obj2) {
            return obj.equals(obj2);
        }
        return true;
    }

    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7cec64fb01ce128ef832e6d180dfe85a", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7cec64fb01ce128ef832e6d180dfe85a", new Class[0], Integer.TYPE)).intValue();
        }
        // Null components contribute 0, and the three hashes are XORed, which keeps the contract
        // with equals. Because XOR cancels equal values, ("x","x",null) hashes to 0, and swapping
        // left and middle leaves the hash unchanged.
        return ((getLeft() == null ? 0 : getLeft().hashCode()) ^ (getMiddle() == null ? 0 : getMiddle().hashCode())) ^ (getRight() == null ? 0 : getRight().hashCode());
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7197ca03c7df68a909290fd63fedddcb", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7197ca03c7df68a909290fd63fedddcb", new Class[0], String.class);
        }
        // String concatenation renders nulls as "null", so ("a", null, 3) gives (a,null,3).
        return "(" + getLeft() + "," + getMiddle() + "," + getRight() + ")";
    }

    /**
     * str is a String.format pattern that receives left, middle and right as arguments. "%s-%s"
     * ignores right, "%2$s" picks middle, and a pattern asking for a fourth argument throws
     * MissingFormatArgumentException.
     */
    public String toString(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "0ec8fe97fc68b155fa979818ef0fcb86", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "0ec8fe97fc68b155fa979818ef0fcb86", new Class[]{String.class}, String.class);
        }
        return String.format(str, new Object[]{getLeft(), getMiddle(), getRight()});
    }
}
