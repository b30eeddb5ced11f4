/*
 * Both the keyword box's editor action and a chip tap go to search. search writes the keyword into
 * the box, then creates the result fragment on the first search or hands the keyword to the
 * existing fragment.
 */
package com.bp.module.search;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.bp.module.search.widget.FlowLayout;
import com.bp.module.search.widget.SearchResultFragment;
import com.launcher.theme.icefirewallpaper.R;

import java.util.Arrays;

/** A keyword box, keyword chips, and the results of the last keyword. */
public class SearchActivity extends FragmentActivity {

    private EditText etKeyword;
    private SearchResultFragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        etKeyword = findViewById(R.id.et_keyword);
        etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            // An empty box still searches, with an empty keyword.
            search(v.getText().toString().trim());
            // Returning true claims every editor action, whatever its actionId.
            return true;
        });
        FlowLayout flowKeywords = findViewById(R.id.flow_keywords);
        flowKeywords.setOnItemTitleClickListener(this::search);
        flowKeywords.setData(Arrays.asList(getResources().getStringArray(R.array.search_keywords)));
    }

    private void search(String keyword) {
        etKeyword.setText(keyword);
        if (resultFragment == null) {
            resultFragment = SearchResultFragment.newInstance(keyword);
            // commitNow attaches the fragment before search returns, so findFragmentById finds it
            // at once.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_result, resultFragment).commitNow();
        } else {
            resultFragment.search(keyword);
        }
    }
}
