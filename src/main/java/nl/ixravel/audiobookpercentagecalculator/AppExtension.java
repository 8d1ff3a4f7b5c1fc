/*
 * Keeps the shared book-list adapter and an edit-mode flag in the Application object, so both
 * outlive any one activity. initializeData points the adapter at the given activity and refills it
 * from Gson JSON in private SharedPreferences, or adds a sample book when nothing is stored.
 * saveData writes the adapter's list back under the same key, so edits and reorders persist only
 * when it runs.
 */
package nl.ixravel.audiobookpercentagecalculator;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class AppExtension extends Application {

    /**
     * Created once per process and reused after that, so the list survives activity recreation and
     * only its context is swapped.
     */
    private BookAdapter mBookAdapter;

    private boolean mEditState;

    /**
     * Every call clears edit mode and reloads the list from storage, which drops any in-memory
     * changes that saveData has not written.
     */
    public void initializeData(MainActivity mainActivity) {
        mEditState = false;
        if (mBookAdapter == null) {
            // If this is our first launch, create the adapter
            mBookAdapter = new BookAdapter(mainActivity);
        } else {
            mBookAdapter.updateActivityReference(mainActivity);
        }

        SharedPreferences sharedPref = getSharedPreferences(AppConstants.SHARED_PREF_TAG, MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPref.getString(AppConstants.GSON_TAG, null);
        Type type = new TypeToken<ArrayList<BookModel>>() {
        }.getType();
        // Gson returns null here when nothing was stored, and that leads to the sample-book
        // branch.
        ArrayList<BookModel> bookModelArrayList = gson.fromJson(json, type);

        mBookAdapter.removeAll();

        if (bookModelArrayList != null) {
            // add() puts each book at index 0, so the stored list is added from its end.
            Collections.reverse(bookModelArrayList);
            // Example: a stored [A, B, C] is reversed to [C, B, A], and inserting each book at the
            // front gives [A, B, C] again.
            for (BookModel bookModel : bookModelArrayList) {
                BookModel book = new BookModel(bookModel.getName(),
                        bookModel.getTotalHours(), bookModel.getTotalMinutes(),
                        bookModel.getListenedHours(), bookModel.getListenedMinutes());
                mBookAdapter.add(book);
            }
        } else {
            mBookAdapter.add(new BookModel(getString(R.string.sample_book_name),
                    12, 30,
                    2, 12));
        }
    }

    public void saveData() {
        SharedPreferences sharedPref = getSharedPreferences(AppConstants.SHARED_PREF_TAG, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(mBookAdapter.getList());
        editor.putString(AppConstants.GSON_TAG, json);
        editor.apply();
    }

    public BookAdapter getBookAdapter() {
        return mBookAdapter;
    }

    public void setEditState(boolean editState) {
        mEditState = editState;
    }

    public boolean isEditState() {
        return mEditState;
    }
}
