/*
 * The rich text editor: its blocks shown one per row, in order, by a linear layout manager. A text
 * block is a TextBlockView, a multi-field block a MultiFieldBlockView (two fields) and a media or
 * document block a MediaBlockView. insertDocument adds a document block at the end.
 */
package richeditor;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RichEditorView extends RecyclerView {
    public final ArrayList<EditorBlock> blocks = new ArrayList<>();
    public final LinearLayoutManager layoutManager;

    public RichEditorView(Context context) {
        super(context);
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Context context = parent.getContext();
                return new ViewHolder(viewType == EditorBlock.TYPE_TEXT ? new TextBlockView(context)
                        : viewType == EditorBlock.TYPE_FIELDS ? new MultiFieldBlockView(context, 2) : new MediaBlockView(context)) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                if (holder.itemView instanceof MediaBlockView) {
                    ((MediaBlockView) holder.itemView).setPath(blocks.get(position).path);
                }
            }

            @Override
            public int getItemCount() {
                return blocks.size();
            }

            @Override
            public int getItemViewType(int position) {
                return blocks.get(position).type;
            }
        });
    }

    /** Adds a block for the document at path after the last block, with an id no block has. */
    public void insertDocument(String path) {
        long id = 1;
        for (EditorBlock block : blocks) {
            id = Math.max(id, block.id + 1);
        }
        blocks.add(new EditorBlock(id, EditorBlock.TYPE_MEDIA, path));
        getAdapter().notifyDataSetChanged();
    }
}
