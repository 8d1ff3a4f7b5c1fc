/*
 * Keeps one BookModel in step with one of its card's input fields. After each edit it writes the
 * text into the model field chosen by the view's id, recomputes the percentage and rewrites the
 * card's result label. One instance is made per field, and all of them share the model and the
 * label.
 */
package nl.ixravel.audiobookpercentagecalculator;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class GenericTextWatcher implements TextWatcher {
    private final View mView;
    private final TextView mPercentageTextView;
    private final BookModel mBookModel;

    public GenericTextWatcher(BookModel bookModel, View view, TextView percentageTextView) {
        mView = view;
        mPercentageTextView = percentageTextView;
        mBookModel = bookModel;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();

        int id = mView.getId();
        // Ids outside these five change nothing but still refresh the label.
        if (id == R.id.name_editText) {
            mBookModel.setName(text);
        } else if (id == R.id.book_duration_hour_editText) {
            mBookModel.setTotalHours(inputIntText(text));
        } else if (id == R.id.book_duration_minute_editText) {
            mBookModel.setTotalMinutes(inputIntText(text));
        } else if (id == R.id.book_listened_hour_editText) {
            mBookModel.setListenedHours(inputIntText(text));
        } else if (id == R.id.book_listened_minute_editText) {
            mBookModel.setListenedMinutes(inputIntText(text));
        }

        mBookModel.updatePercentage();
        mPercentageTextView.setText(mView.getContext()
                .getString(R.string.label_result, mBookModel.getPercentage()));
    }

    /**
     * Empty text counts as 0. Other text that is not a valid int, such as a number too large,
     * makes parseInt throw NumberFormatException.
     */
    private int inputIntText(String text) {
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }
}
