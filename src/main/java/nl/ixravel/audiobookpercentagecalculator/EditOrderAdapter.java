/*
 * Lists the books of the shared BookAdapter for reordering and reads that list through the
 * application on every call instead of keeping a copy. Each card shows a name and the last
 * computed percentage, with up and down buttons. A button swaps the book with its neighbour
 * directly in the shared list, wrapping at either end, then redraws everything. The new order
 * reaches storage only when the application's saveData runs.
 */
package nl.ixravel.audiobookpercentagecalculator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

public class EditOrderAdapter
        extends RecyclerView.Adapter<EditOrderAdapter.BookViewHolder> {

    private final AppExtension mApp;

    public EditOrderAdapter(AppExtension app) {
        super();
        mApp = app;
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_edit_order, parent, false);
        return new BookViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        BookModel bookModel = mApp.getBookAdapter().getList().get(position);
        holder.mNameTextView.setText(bookModel.getName());
        holder.mResultTextView.setText(mApp.getString(R.string.label_result, bookModel.getPercentage()));

        holder.mUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the button is clicked, not captured at bind time.
                    // Example with three books: up on position 0 gives -1, which wraps to 2, so
                    // the first and last books trade places while the middle one stays.
                    int newPos = holder.getAdapterPosition() - 1;

                    if (newPos < 0) {
                        newPos = mApp.getBookAdapter().getList().size() - 1;
                    }

                    Collections.swap(mApp.getBookAdapter().getList(),
                            holder.getAdapterPosition(), newPos);
                    // Every row is redrawn because two positions changed.
                    notifyDataSetChanged();
                }
            });

        holder.mDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int newPos = holder.getAdapterPosition() + 1;

                // Down on the last position wraps to 0, which swaps the last and first books.
                if (newPos == mApp.getBookAdapter().getList().size())
                    newPos = 0;

                Collections.swap(mApp.getBookAdapter().getList(),
                        holder.getAdapterPosition(), newPos);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mApp.getBookAdapter().getList().size();
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {

        TextView mNameTextView, mResultTextView;
        Button mUpButton, mDownButton;

        public BookViewHolder(View itemView) {
            super(itemView);

            mNameTextView = itemView.findViewById(R.id.edit_order_name_textView);
            mResultTextView = itemView.findViewById(R.id.edit_order_result_textView);

            mUpButton = itemView.findViewById(R.id.edit_order_up_button);
            mDownButton = itemView.findViewById(R.id.edit_order_down_button);
        }
    }
}
