package nl.ixravel.audiobookpercentagecalculator;

import android.app.Activity;
import android.os.Bundle;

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
    }
}
