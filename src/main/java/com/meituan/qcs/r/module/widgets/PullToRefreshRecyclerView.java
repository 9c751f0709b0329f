/*
 * Adapts the pull-to-refresh base widget to a vertically scrolling RecyclerView. The base class
 * gets its content from createRefreshableView, which builds the RecyclerView and stores it in the
 * shared recyclerView field. The two isReadyFor methods read that field to decide whether the list
 * sits at its top or bottom edge, which is when a pull gesture may begin. createLoadingLayout
 * supplies the indicator view. Each method except createRefreshableView and
 * getPullToRefreshScrollDirection first asks PatchProxy.isSupport and, when it returns true, uses
 * PatchProxy.accessDispatch's result instead of its own body.
 */
package com.meituan.qcs.r.module.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView>
{
    /**
     * Passed to every PatchProxy.isSupport/accessDispatch pair in this class; a method's local
     * code runs only when isSupport returns false.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned only by createRecyclerView's local branch and read by both readiness checks;
     * protected so the sticky-header subclass works on the same instance.
     */
    protected RecyclerView recyclerView;

    public PullToRefreshRecyclerView(Context context)
    {
        super(context);
        // The base constructor has already run at this point; both branches return, so the local
        // path adds no setup of its own.
        if (PatchProxy.isSupport(new Object[] {
            context
        }, this, patchRedirect, false, "4a300f98b1b84909ada22acea977306f", 4611686018427387904L, new Class[] {
            Context.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                context
            }, this, patchRedirect, false, "4a300f98b1b84909ada22acea977306f", new Class[] {
                Context.class
            }, Void.TYPE);
            return;
        } else
        {
            return;
        }
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        if (PatchProxy.isSupport(new Object[] {
            context, attributeset
        }, this, patchRedirect, false, "cc90fc678bbf0534c778b05cea9dc0da", 4611686018427387904L, new Class[] {
            Context.class, AttributeSet.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                context, attributeset
            }, this, patchRedirect, false, "cc90fc678bbf0534c778b05cea9dc0da", new Class[] {
                Context.class, AttributeSet.class
            }, Void.TYPE);
            return;
        } else
        {
            return;
        }
    }

    public PullToRefreshRecyclerView(Context context, PullToRefreshBase.Mode mode)
    {
        super(context, mode);
        if (PatchProxy.isSupport(new Object[] {
            context, mode
        }, this, patchRedirect, false, "271843a7649006748af586dc5d0884ee", 4611686018427387904L, new Class[] {
            Context.class, PullToRefreshBase.Mode.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                context, mode
            }, this, patchRedirect, false, "271843a7649006748af586dc5d0884ee", new Class[] {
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
        // Goes through the public createRecyclerView, so a subclass override of that method
        // decides which list becomes the refreshable content.
        return createRecyclerView(context, attributeset);
    }

    @Override
    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection()
    {
        // Fixed to vertical; createLoadingLayout passes the same value to RecyclerLoadingLayout,
        // so the indicator and the readiness checks share one axis.
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    public RecyclerView createRecyclerView(Context context, AttributeSet attributeset)
    {
        Object obj;
        if (PatchProxy.isSupport(new Object[] {
            context, attributeset
        }, this, patchRedirect, false, "2054a51943f37afe96cb94c9b44baf54", 4611686018427387904L, new Class[] {
            Context.class, AttributeSet.class
        }, RecyclerView.class))
        {
            obj = (RecyclerView)PatchProxy.accessDispatch(new Object[] {
                context, attributeset
            }, this, patchRedirect, false, "2054a51943f37afe96cb94c9b44baf54", new Class[] {
                Context.class, AttributeSet.class
            }, RecyclerView.class);
        } else
        {
            // The AttributeSet from the base class is handed straight to the list, and the fixed
            // id lets findViewById locate it.
            recyclerView = new RecyclerView(context, attributeset);
            recyclerView.setId(R.id.pull_to_refresh_recycle_view);
            obj = recyclerView;
        }
        return ((RecyclerView) (obj));
    }

    @Override
    public boolean isReadyForPullEnd()
    {
        boolean flag;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "010e237ce23d2aad3ee467406eabe2a4", 4611686018427387904L, new Class[0], Boolean.TYPE))
        {
            flag = ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "010e237ce23d2aad3ee467406eabe2a4", new Class[0], Boolean.TYPE)).booleanValue();
        } else
        {
            // Adapter position of the last attached child; with 20 items the list counts as at its
            // end only once that child is position 19 (20 - 1) or later.
            int i = recyclerView.getChildPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
            if (i >= recyclerView.getAdapter().getItemCount() - 1)
            {
                View view = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                // Even with the last item attached, the pull is refused while that child's bottom
                // lies past the list's bottom, e.g. child bottom 1200 against list bottom 1180
                // returns false; a null child also returns false.
                if (view == null || view.getBottom() > recyclerView.getBottom())
                {
                    return false;
                } else
                {
                    flag = true;
                }
            } else
            {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public boolean isReadyForPullStart()
    {
        // Starts false, which covers a first child that is not position 0 or is partly scrolled
        // off.
        boolean flag = false;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a30961f69e8d3183b9c6e08a99dceb38", 4611686018427387904L, new Class[0], Boolean.TYPE))
        {
            flag = ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a30961f69e8d3183b9c6e08a99dceb38", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (recyclerView.getChildCount() <= 0)
        {
            // An empty list counts as at its start, so pull-to-refresh works before any items are
            // loaded.
            flag = true;
        } else if (recyclerView.getChildPosition(recyclerView.getChildAt(0)) == 0 && recyclerView.getChildAt(0).getTop() == 0)
        {
            // Requires both position 0 and a top of exactly 0; after scrolling 5px the top is -5
            // and the flag stays false.
            flag = true;
        }
        return flag;
    }

    @Override
    public LoadingLayout createLoadingLayout(Context context, PullToRefreshBase.Mode mode, TypedArray typedarray)
    {
        if (PatchProxy.isSupport(new Object[] {
            context, mode, typedarray
        }, this, patchRedirect, false, "3a6ded781d636ae1bd33cf200392b819", 4611686018427387904L, new Class[] {
            Context.class, PullToRefreshBase.Mode.class, TypedArray.class
        }, LoadingLayout.class))
        {
            return (LoadingLayout)PatchProxy.accessDispatch(new Object[] {
                context, mode, typedarray
            }, this, patchRedirect, false, "3a6ded781d636ae1bd33cf200392b819", new Class[] {
                Context.class, PullToRefreshBase.Mode.class, TypedArray.class
            }, LoadingLayout.class);
        } else
        {
            // Builds the indicator from the mode and styled attributes the base class passes in,
            // plus this widget's vertical orientation.
            return new RecyclerLoadingLayout(context, mode, getPullToRefreshScrollDirection(), typedarray);
        }
    }
}
