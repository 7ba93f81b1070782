// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv.IndexableLayout), which no registry serves.
// A RecyclerView with the header adapters' rows on top and then the adapter's items grouped under their
// index letter (A-Z from the pinyin of the entity's index field, "#" for the rest, last), and an index bar
// down the right side: touching a letter scrolls to its group and shows the letter in an overlay.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.icu.text.Transliterator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the library's indexed list with one plain RecyclerView and a side bar of drawn
 * letters. Unlike the library's layout, it reads no layout attributes and pins no sticky title
 * over the top of the list.
 */
public class IndexableLayout extends FrameLayout {

    /** Sorts by the first letter only; inside a letter the order given is kept. */
    public static final int MODE_FAST = 0;
    /** Sorts by the whole pinyin. */
    public static final int MODE_ALL_LETTERS = 1;
    /** Groups by letter but keeps the order given. */
    public static final int MODE_NONE = 2;

    private static final String INDEX_SIGN = "#";
    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;
    private static final int TYPE_HEADER_BASE = Integer.MAX_VALUE - 1000;

    private static Transliterator sTransliterator;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private TextView overlay;
    private IndexableAdapter<?> adapter;
    private final List<IndexableHeaderAdapter<?>> headerAdapters = new ArrayList<>();
    private int compareMode = MODE_FAST;
    private final List<Row> rows = new ArrayList<>();
    private final Map<String, Integer> indexPositions = new LinkedHashMap<>();
    private final RowsAdapter rowsAdapter = new RowsAdapter();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(rowsAdapter);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(dp(24), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (this.adapter != null) {
            this.adapter.layout = null;
        }
        this.adapter = adapter;
        adapter.layout = this;
        rebuild();
    }

    public void setCompareMode(int mode) {
        this.compareMode = mode;
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        adapter.layout = this;
        headerAdapters.add(adapter);
        rebuild();
    }

    public <T> void removeHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        adapter.layout = null;
        headerAdapters.remove(adapter);
        rebuild();
    }

    /** Shows the touched index letter in a box at the centre of the layout. */
    public void setOverlayStyle_Center() {
        if (overlay == null) {
            overlay = new TextView(getContext());
            overlay.setTextColor(Color.WHITE);
            overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
            overlay.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0x99000000);
            bg.setCornerRadius(dp(8));
            overlay.setBackground(bg);
            overlay.setVisibility(GONE);
            addView(overlay, new LayoutParams(dp(70), dp(70), Gravity.CENTER));
        }
    }

    /** Works the rows out again from the header adapters and the adapter's items. */
    void rebuild() {
        rows.clear();
        indexPositions.clear();
        for (int h = 0; h < headerAdapters.size(); h++) {
            IndexableHeaderAdapter<?> header = headerAdapters.get(h);
            if (header.getIndex() != null && !indexPositions.containsKey(header.getIndex())) {
                indexPositions.put(header.getIndex(), rows.size());
            }
            if (header.getIndexTitle() != null) {
                rows.add(Row.title(header.getIndexTitle()));
            }
            for (Object data : header.getDatas()) {
                rows.add(Row.header(h, data));
            }
        }
        List<IndexableEntity> sorted = new ArrayList<>();
        if (adapter != null) {
            List<? extends IndexableEntity> items = adapter.getItems();
            List<Object[]> entries = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                IndexableEntity entity = items.get(i);
                String pinyin = pinyinOf(entity.getFieldIndexBy());
                entity.setFieldPinyinIndexBy(pinyin);
                entries.add(new Object[]{indexLetter(pinyin), pinyin, i, entity});
            }
            Collections.sort(entries, new Comparator<Object[]>() {
                @Override
                public int compare(Object[] a, Object[] b) {
                    int c = compareIndex((String) a[0], (String) b[0]);
                    if (c != 0 || compareMode != MODE_ALL_LETTERS) {
                        return c;
                    }
                    return ((String) a[1]).compareTo((String) b[1]);
                }
            });
            String current = null;
            for (Object[] entry : entries) {
                String letter = (String) entry[0];
                if (!letter.equals(current)) {
                    current = letter;
                    if (!indexPositions.containsKey(letter)) {
                        indexPositions.put(letter, rows.size());
                    }
                    rows.add(Row.title(letter));
                }
                rows.add(Row.content((Integer) entry[2], entry[3]));
                sorted.add((IndexableEntity) entry[3]);
            }
        }
        rowsAdapter.notifyDataSetChanged();
        indexBar.setIndexes(new ArrayList<>(indexPositions.keySet()));
        if (adapter != null) {
            finished(adapter, sorted);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends IndexableEntity> void finished(IndexableAdapter<T> adapter, List<IndexableEntity> sorted) {
        IndexableAdapter.IndexCallback<T> callback = adapter.takeIndexCallback();
        if (callback != null) {
            callback.onFinished((List<T>) (List<?>) sorted);
        }
    }

    private static int compareIndex(String a, String b) {
        if (a.equals(b)) return 0;
        if (INDEX_SIGN.equals(a)) return 1;
        if (INDEX_SIGN.equals(b)) return -1;
        return a.compareTo(b);
    }

    private static String indexLetter(String pinyin) {
        if (pinyin.length() > 0) {
            char c = Character.toUpperCase(pinyin.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return INDEX_SIGN;
    }

    /** Lower-case pinyin without tones or spaces ("上海" gives "shanghai"); other text is lower-cased. */
    static String pinyinOf(String text) {
        if (text == null) {
            return "";
        }
        String latin = text;
        try {
            if (sTransliterator == null) {
                // android.icu.text.Transliterator is a platform class only from API level 29, so
                // on older systems this call fails. The catch then indexes by the lower-cased text
                // itself, and Chinese names all fall under "#", whereas the library converts
                // Chinese characters to pinyin itself on any level.
                sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            latin = sTransliterator.transliterate(text);
        } catch (Throwable ignored) {
            // no transliteration on this platform: index by the text itself
        }
        return latin.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }

    private void scrollToIndex(String index) {
        Integer position = indexPositions.get(index);
        if (position != null) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static final class Row {
        int type;
        String title;
        Object data;
        int originalPosition;
        int headerIndex;

        static Row title(String title) {
            Row row = new Row();
            row.type = TYPE_TITLE;
            row.title = title;
            return row;
        }

        static Row content(int originalPosition, Object data) {
            Row row = new Row();
            row.type = TYPE_CONTENT;
            row.originalPosition = originalPosition;
            row.data = data;
            return row;
        }

        static Row header(int headerIndex, Object data) {
            Row row = new Row();
            row.type = TYPE_HEADER_BASE + headerIndex;
            row.headerIndex = headerIndex;
            row.data = data;
            return row;
        }
    }

    private final class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return adapter.onCreateContentViewHolder(parent);
            }
            return headerAdapters.get(viewType - TYPE_HEADER_BASE).onCreateContentViewHolder(parent);
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = rows.get(position);
            if (row.type == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.title);
                holder.itemView.setOnClickListener(v -> {
                    IndexableAdapter.OnItemTitleClickListener l = adapter.getOnItemTitleClickListener();
                    if (l != null) {
                        l.onItemClick(v, holder.getAdapterPosition(), row.title);
                    }
                });
            } else if (row.type == TYPE_CONTENT) {
                ((IndexableAdapter) adapter).onBindContentViewHolder(holder, (IndexableEntity) row.data);
                holder.itemView.setOnClickListener(v -> {
                    IndexableAdapter.OnItemContentClickListener l = adapter.getOnItemContentClickListener();
                    if (l != null) {
                        l.onItemClick(v, row.originalPosition, holder.getAdapterPosition(), row.data);
                    }
                });
            } else {
                ((IndexableHeaderAdapter) headerAdapters.get(row.headerIndex)).onBindContentViewHolder(holder, row.data);
            }
        }
    }

    /** The letters down the right side. */
    private final class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private List<String> indexes = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            paint.setColor(0xFF666666);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        }

        void setIndexes(List<String> indexes) {
            this.indexes = indexes;
            setVisibility(indexes.isEmpty() ? GONE : VISIBLE);
            invalidate();
        }

        private float rowHeight() {
            return Math.min(getHeight() / (float) Math.max(1, indexes.size()), paint.getTextSize() * 1.6f);
        }

        private float top() {
            return (getHeight() - rowHeight() * indexes.size()) / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float h = rowHeight();
            float y = top();
            for (String index : indexes) {
                canvas.drawText(index, getWidth() / 2f, y + h / 2f + paint.getTextSize() / 3f, paint);
                y += h;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (indexes.isEmpty()) {
                return false;
            }
            int i = (int) ((event.getY() - top()) / rowHeight());
            i = Math.max(0, Math.min(indexes.size() - 1, i));
            String index = indexes.get(i);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    scrollToIndex(index);
                    if (overlay != null) {
                        overlay.setText(index);
                        overlay.setVisibility(VISIBLE);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (overlay != null) {
                        overlay.setVisibility(GONE);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
