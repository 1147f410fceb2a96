// Stand-in for the sahooz country picker's screen (com.sahooz.library.countrypicker.PickActivity).
package com.sahooz.library.countrypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.cylatix.candy.R;
import country.Country;

/**
 * Lists the countries (name and, unless the extra "isShowCode" is false, the dialling code); a tap
 * finishes with RESULT_OK and the pick as {@link Country#toJson} in the extra "country".
 */
public class PickActivity extends Activity {
    private final List<Country> countries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Country.load(this);
            countries.addAll(Country.all());
        } catch (IOException | JSONException e) {
            Log.e("PickActivity", "country list not read", e);
        }
        boolean showCode = getIntent().getBooleanExtra("isShowCode", true);
        List<String> rows = new ArrayList<>();
        for (Country c : countries) rows.add(showCode ? c.getName() + "  +" + c.getDialCode() : c.getName());

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(this);
        title.setText(R.string.pick_country_title);
        title.setTextSize(18);
        title.setPadding(padding, padding, padding, padding);
        // A plain list with no search box or letter index, unlike the library's picker screen.
        ListView list = new ListView(this);
        list.setId(R.id.pick_country_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("country", countries.get(position).toJson()));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }
}
