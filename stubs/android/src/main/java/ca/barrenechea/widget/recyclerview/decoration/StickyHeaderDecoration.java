// Stand-in for the header-decor library, written for this app: reserves space above the first item
// of each header group and draws that group's header there; the top one sticks to the top of the
// list until the next group's header pushes it up.
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderAdapter adapter;
    /**
     * Header holders stay cached by header id for the decoration's whole life, and each is bound
     * only when it is first made. Unlike the library, which offers clearHeaderCache, this stub
     * gives no way to drop them, so a header whose data changes keeps its first binding.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();
    private final List<View> placedViews = new ArrayList<>();
    private final List<Rect> placedRects = new ArrayList<>();
    private RecyclerView parent;

    /**
     * Unlike the library, this stub has no constructor for drawing headers inline. Room for each
     * group's header is always reserved above its first item.
     */
    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        this.parent = parent;
        int position = parent.getChildAdapterPosition(view);
        boolean first = position != RecyclerView.NO_POSITION && startsGroup(position);
        outRect.set(0, first ? header(parent, position).getHeight() : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        place(parent);
        for (int i = 0; i < placedViews.size(); i++) {
            Rect rect = placedRects.get(i);
            canvas.save();
            canvas.translate(rect.left, rect.top);
            placedViews.get(i).draw(canvas);
            canvas.restore();
        }
    }

    public View findHeaderViewUnder(float x, float y) {
        if (parent != null) {
            place(parent);
        }
        for (int i = placedViews.size() - 1; i >= 0; i--) {
            if (placedRects.get(i).contains((int) x, (int) y)) {
                return placedViews.get(i);
            }
        }
        return null;
    }

    private boolean startsGroup(int position) {
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    // Places the headers of the visible items: the top one, then the one of each group starting below it.
    private void place(RecyclerView parent) {
        placedViews.clear();
        placedRects.clear();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (!placedViews.isEmpty() && !startsGroup(position))) {
                continue;
            }
            View header = header(parent, position);
            int top = (int) child.getY() - header.getHeight();
            if (placedViews.isEmpty()) {
                top = Math.min(Math.max(parent.getPaddingTop(), top),
                        nextHeaderTop(parent, i, adapter.getHeaderId(position)) - header.getHeight());
            }
            int left = parent.getPaddingLeft();
            placedViews.add(header);
            placedRects.add(new Rect(left, top, left + header.getWidth(), top + header.getHeight()));
        }
    }

    private int nextHeaderTop(RecyclerView parent, int index, long headerId) {
        for (int i = index + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getHeaderId(position) != headerId) {
                return (int) child.getY() - header(parent, position).getHeight();
            }
        }
        return Integer.MAX_VALUE;
    }

    // The header view of the item's group, created and bound once per header id, measured to the list's width.
    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            headers.put(id, holder);
        }
        View view = holder.itemView;
        int width = Math.max(0, parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight());
        if (view.getWidth() != width || view.isLayoutRequested()) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int height = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, height));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }
}
