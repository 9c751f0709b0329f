/*
 * Extends the RecyclerView pull-to-refresh widget so a sticky section header can sit over the list
 * without blocking pull-to-refresh at the top. setStickyRecyclerHeadersDecoration remembers the
 * decoration and adds it to the inherited recyclerView. isReadyForPullStart then subtracts the
 * header's height from the first child's top before deciding whether the list is at its start.
 * List creation reuses the parent's, so recyclerView must already be set when the decoration is
 * attached, because attaching calls addItemDecoration on that field. Each method with a PatchProxy
 * check uses this class's own patchRedirect4 field.
 */
package com.meituan.qcs.r.module.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class PullToStickyHeadRefreshRecyclerView extends PullToRefreshRecyclerView
{
    /**
     * Distinct from the inherited patchRedirect; every PatchProxy check in this class passes this
     * field instead.
     */
    public static ChangeQuickRedirect patchRedirect4;
    /**
     * Null until a decoration is set; isReadyForPullStart then treats the header height as 0.
     */
    private StickyRecyclerHeadersDecoration stickyDecoration;

    public PullToStickyHeadRefreshRecyclerView(Context context)
    {
        super(context);
        if (PatchProxy.isSupport(new Object[] {
            context
        }, this, patchRedirect4, false, "7071c3b7f2c5948e36837b27f85c1055", 4611686018427387904L, new Class[] {
            Context.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                context
            }, this, patchRedirect4, false, "7071c3b7f2c5948e36837b27f85c1055", new Class[] {
                Context.class
            }, Void.TYPE);
            return;
        } else
        {
            return;
        }
    }

    public PullToStickyHeadRefreshRecyclerView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        if (PatchProxy.isSupport(new Object[] {
            context, attributeset
        }, this, patchRedirect4, false, "9b685bea829151e939d01e2bca9bfd64", 4611686018427387904L, new Class[] {
            Context.class, AttributeSet.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                context, attributeset
            }, this, patchRedirect4, false, "9b685bea829151e939d01e2bca9bfd64", new Class[] {
                Context.class, AttributeSet.class
            }, Void.TYPE);
            return;
        } else
        {
            return;
        }
    }

    public PullToStickyHeadRefreshRecyclerView(Context context, PullToRefreshBase.Mode mode)
    {
        super(context, mode);
        if (PatchProxy.isSupport(new Object[] {
            context, mode
        }, this, patchRedirect4, false, "245951dfba47199bb10c8a2fd1918de5", 4611686018427387904L, new Class[] {
            Context.class, PullToRefreshBase.Mode.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                context, mode
            }, this, patchRedirect4, false, "245951dfba47199bb10c8a2fd1918de5", new Class[] {
                Context.class, PullToRefreshBase.Mode.class
            }, Void.TYPE);
            return;
        } else
        {
            return;
        }
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attributeset)
    {
        // Same delegation as the parent, but it reaches this class's final createRecyclerView.
        return createRecyclerView(context, attributeset);
    }

    @Override
    public final RecyclerView createRecyclerView(Context context, AttributeSet attributeset)
    {
        RecyclerView recyclerview;
        if (PatchProxy.isSupport(new Object[] {
            context, attributeset
        }, this, patchRedirect4, false, "160127bef76e351d671656145f2067ca", 4611686018427387904L, new Class[] {
            Context.class, AttributeSet.class
        }, RecyclerView.class))
        {
            recyclerview = (RecyclerView)PatchProxy.accessDispatch(new Object[] {
                context, attributeset
            }, this, patchRedirect4, false, "160127bef76e351d671656145f2067ca", new Class[] {
                Context.class, AttributeSet.class
            }, RecyclerView.class);
        } else
        {
            // The local branch reuses the parent's construction, so recyclerView is still assigned
            // and still gets the same id.
            recyclerview = super.createRecyclerView(context, attributeset);
        }
        return recyclerview;
    }

    public void setStickyRecyclerHeadersDecoration(StickyRecyclerHeadersDecoration stickyrecyclerheadersdecoration)
    {
        if (PatchProxy.isSupport(new Object[] {
            stickyrecyclerheadersdecoration
        }, this, patchRedirect4, false, "6c90748def15d3188d2cbc3d460d69e3", 4611686018427387904L, new Class[] {
            StickyRecyclerHeadersDecoration.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                stickyrecyclerheadersdecoration
            }, this, patchRedirect4, false, "6c90748def15d3188d2cbc3d460d69e3", new Class[] {
                StickyRecyclerHeadersDecoration.class
            }, Void.TYPE);
            return;
        }
        // A null argument is ignored and keeps any earlier decoration. Calling this twice adds
        // both decorations to the list, while only the latest one is kept for the height offset.
        if (stickyrecyclerheadersdecoration != null)
        {
            stickyDecoration = stickyrecyclerheadersdecoration;
            // Adds the decoration to the list created by createRecyclerView; it throws
            // NullPointerException if the list has not been created yet.
            recyclerView.addItemDecoration(stickyDecoration);
            return;
        } else
        {
            return;
        }
    }

    @Override
    public boolean isReadyForPullStart()
    {
        // Starts false, so a first child that is not adapter position 0 is never at the start.
        boolean flag = false;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, "7bdda643ac6bfca9078b91da4013a37f", 4611686018427387904L, new Class[0], Boolean.TYPE))
        {
            flag = ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, "7bdda643ac6bfca9078b91da4013a37f", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (recyclerView.getChildCount() <= 0)
        {
            // An empty list counts as at its start, as in the parent.
            flag = true;
        } else if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) == 0)
        {
            // the first child sits below the sticky header, so offset by its height
            int headerHeight = stickyDecoration != null ? stickyDecoration.getHeaderView(recyclerView, 0).getHeight() : 0;
            // Example: with a 48px header, the first item is at the start only when its top is 48;
            // a top of 40 gives 40 - 48 = -8 and the flag stays false. Without a decoration the
            // test reduces to the parent's top == 0.
            if (recyclerView.getChildAt(0).getTop() - headerHeight == 0)
            {
                flag = true;
            }
        }
        return flag;
    }
}
