/*
 * Shows each book as an editable card in a RecyclerView and keeps the books in a list that other
 * code reads and reorders directly through getList. Binding fills a card's five fields from its
 * BookModel and attaches a GenericTextWatcher to each field. Typing then writes straight back into
 * that model and refreshes the card's percentage label. Each watcher is also stored as its field's
 * tag, so the next bind of a recycled card can detach it first. New books go to the front of the
 * list.
 */
package nl.ixravel.audiobookpercentagecalculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class BookAdapter
        extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {

    /**
     * The live list, with position 0 shown first. getList returns it as-is, so changes made
     * through it skip this adapter's notify calls.
     */
    private ArrayList<BookModel> mBookModelArrayList;
    /**
     * Used only to format the percentage label, and replaced by updateActivityReference when a new
     * activity takes over.
     */
    private Context mContext;

    public BookAdapter(Context context) {
        super();

        mBookModelArrayList = new ArrayList<>();
        mContext = context;
    }

    public void removeAll() {
        mBookModelArrayList.clear();
    }

    /**
     * Inserting at index 0 shifts every item, so the whole data set is reported as changed instead
     * of a single insertion.
     */
    public void add(BookModel book) {
        mBookModelArrayList.add(0, book);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mBookModelArrayList.remove(position);
        // Only the removed row is animated, and the positions after it shift down by one.
        notifyItemRemoved(position);
    }

    public void remove(BookModel bookModel) {
        for (int i = 0; i < mBookModelArrayList.size(); i++) {
            // Matches by identity, not equals, so only this exact instance is removed.
            if (mBookModelArrayList.get(i) == bookModel)
                remove(i);
        }
    }

    public ArrayList<BookModel> getList() {
        return mBookModelArrayList;
    }

    /**
     * Lets an adapter that outlives its activity format labels with the current one.
     */
    public void updateActivityReference(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_book, parent, false);
        return new BookViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        BookModel bookModel = mBookModelArrayList.get(position);

        // A recycled holder still carries the watchers of the book it last showed. They must be
        // removed before setText, or the new values would be written into that previous book.
        final GenericTextWatcher nameEditTextWatcher =
                (GenericTextWatcher) holder.mNameEditText.getTag();
        if (nameEditTextWatcher != null)
            holder.mNameEditText.removeTextChangedListener(nameEditTextWatcher);

        final GenericTextWatcher durationHourEditTextWatcher =
                (GenericTextWatcher) holder.mDurationHourEditText.getTag();
        if (durationHourEditTextWatcher != null)
            holder.mDurationHourEditText.removeTextChangedListener(durationHourEditTextWatcher);

        final GenericTextWatcher durationMinuteEditTextWatcher =
                (GenericTextWatcher) holder.mDurationMinuteEditText.getTag();
        if (durationMinuteEditTextWatcher != null)
            holder.mDurationMinuteEditText.removeTextChangedListener(durationMinuteEditTextWatcher);

        final GenericTextWatcher hoursListenedEditTextWatcher =
                (GenericTextWatcher) holder.mListenedHourEditText.getTag();
        if (hoursListenedEditTextWatcher != null)
            holder.mListenedHourEditText.removeTextChangedListener(hoursListenedEditTextWatcher);

        final GenericTextWatcher minutesListenedEditTextWatcher =
                (GenericTextWatcher) holder.mListenedMinuteEditText.getTag();
        if (minutesListenedEditTextWatcher != null)
            holder.mListenedMinuteEditText.removeTextChangedListener(minutesListenedEditTextWatcher);

        holder.mNameEditText.setText(bookModel.getName());
        holder.mDurationHourEditText
                .setText(String.valueOf(bookModel.getTotalHours()));
        holder.mDurationMinuteEditText
                .setText(String.valueOf(bookModel.getTotalMinutes()));
        holder.mListenedHourEditText
                .setText(String.valueOf(bookModel.getListenedHours()));
        holder.mListenedMinuteEditText
                .setText(String.valueOf(bookModel.getListenedMinutes()));
        // Recomputed here because a freshly loaded model holds 0 until updatePercentage runs.
        bookModel.updatePercentage();
        holder.mResultTextView.setText(
                mContext.getString(R.string.label_result, bookModel.getPercentage()));

        // Watchers are attached only after all setText calls, so filling the card does not fire
        // them. Each gets this book and the shared result label, and is kept in the tag for the
        // next rebind.
        GenericTextWatcher nameGenericTextWatcher =
                new GenericTextWatcher(bookModel, holder.mNameEditText, holder.mResultTextView);
        holder.mNameEditText.setTag(nameGenericTextWatcher);
        holder.mNameEditText.addTextChangedListener(nameGenericTextWatcher);

        GenericTextWatcher durationHourGenericTextWatcher =
                new GenericTextWatcher(bookModel, holder.mDurationHourEditText, holder.mResultTextView);
        holder.mDurationHourEditText.setTag(durationHourGenericTextWatcher);
        holder.mDurationHourEditText.addTextChangedListener(durationHourGenericTextWatcher);

        GenericTextWatcher durationMinuteGenericTextWatcher =
                new GenericTextWatcher(bookModel, holder.mDurationMinuteEditText, holder.mResultTextView);
        holder.mDurationMinuteEditText.setTag(durationMinuteGenericTextWatcher);
        holder.mDurationMinuteEditText.addTextChangedListener(durationMinuteGenericTextWatcher);

        GenericTextWatcher listenedHourGenericTextWatcher =
                new GenericTextWatcher(bookModel, holder.mListenedHourEditText, holder.mResultTextView);
        holder.mListenedHourEditText.setTag(listenedHourGenericTextWatcher);
        holder.mListenedHourEditText.addTextChangedListener(listenedHourGenericTextWatcher);

        GenericTextWatcher listenedMinuteGenericTextWatcher =
                new GenericTextWatcher(bookModel, holder.mListenedMinuteEditText, holder.mResultTextView);
        holder.mListenedMinuteEditText.setTag(listenedMinuteGenericTextWatcher);
        holder.mListenedMinuteEditText.addTextChangedListener(listenedMinuteGenericTextWatcher);
    }

    @Override
    public int getItemCount() {
        return mBookModelArrayList.size();
    }

    /**
     * Caches the five input fields and the result label of one card, so binding avoids repeated
     * view lookups.
     */
    public static class BookViewHolder extends RecyclerView.ViewHolder {

        EditText mNameEditText, mDurationHourEditText, mDurationMinuteEditText,
                mListenedHourEditText, mListenedMinuteEditText;
        TextView mResultTextView;

        public BookViewHolder(View itemView) {
            super(itemView);

            mNameEditText = itemView.findViewById(R.id.name_editText);

            mDurationHourEditText
                    = itemView.findViewById(R.id.book_duration_hour_editText);

            mDurationMinuteEditText
                    = itemView.findViewById(R.id.book_duration_minute_editText);

            mListenedHourEditText
                    = itemView.findViewById(R.id.book_listened_hour_editText);

            mListenedMinuteEditText
                    = itemView.findViewById(R.id.book_listened_minute_editText);

            mResultTextView = itemView.findViewById(R.id.result_textView);
        }
    }
}
