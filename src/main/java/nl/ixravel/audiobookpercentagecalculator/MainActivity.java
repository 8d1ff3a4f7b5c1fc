package nl.ixravel.audiobookpercentagecalculator;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The book list. The adapter lives in AppExtension, so it outlives this activity.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppExtension app = (AppExtension) getApplication();
        app.initializeData(this);

        RecyclerView recyclerView = findViewById(R.id.book_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(app.getBookAdapter());

        findViewById(R.id.add_button).setOnClickListener(v -> {
            app.getBookAdapter().add(new BookModel("", 0, 0, 0, 0));
            recyclerView.scrollToPosition(0);
        });

        // Swiping a row away removes its book.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                app.getBookAdapter().remove(viewHolder.getAdapterPosition());
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Edit mode shows the reorder view over the same list; leaving it shows the new order.
        // Adding and swiping wait until then, as only the BookAdapter is told of them.
        findViewById(R.id.edit_button).setOnClickListener(v -> {
            app.setEditState(!app.isEditState());
            recyclerView.setAdapter(app.isEditState() ? new EditOrderAdapter(app) : app.getBookAdapter());
            itemTouchHelper.attachToRecyclerView(app.isEditState() ? null : recyclerView);
            findViewById(R.id.add_button).setEnabled(!app.isEditState());
        });
    }

    /**
     * Saves the list whenever the activity leaves the screen, a rotation included.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ((AppExtension) getApplication()).saveData();
    }
}
