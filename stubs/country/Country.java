// Stand-in for the sahooz country picker's Country (country.Country): the countries of res/raw/countries.json.
package country;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.cylatix.candy.R;

/** A country: dialling code (no '+'), name, lower-case ISO 3166 alpha-3 code, the key the list sorts by, flag drawable (0 if none). */
public class Country {
    private static final List<Country> COUNTRIES = new ArrayList<>();

    private final int id;
    private final String dialCode;
    private final String name;
    private final String isoCode;
    private final String sortName;
    private final int flag;

    public Country(int id, String dialCode, String name, String isoCode, String sortName, int flag) {
        this.id = id;
        this.dialCode = dialCode;
        this.name = name;
        this.isoCode = isoCode;
        this.sortName = sortName;
        this.flag = flag;
    }

    /** Reads the shipped list (rows of name, dialling code, ISO code); the flag is the drawable icon_counties_rectangle_<iso> if the app has one. */
    public static void load(Context context) throws IOException, JSONException {
        JSONArray rows;
        try (InputStream in = context.getResources().openRawResource(R.raw.countries)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            rows = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
        List<Country> loaded = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONArray row = rows.getJSONArray(i);
            String name = row.getString(0), iso = row.getString(2);
            int flag = context.getResources().getIdentifier("icon_counties_rectangle_" + iso, "drawable", context.getPackageName());
            loaded.add(new Country(i + 1, row.getString(1), name, iso, name.toUpperCase(Locale.ROOT), flag));
        }
        loaded.sort((a, b) -> a.sortName.compareTo(b.sortName));
        synchronized (COUNTRIES) {
            COUNTRIES.clear();
            COUNTRIES.addAll(loaded);
        }
    }

    /** The loaded countries, empty before load or after release. */
    public static List<Country> all() {
        synchronized (COUNTRIES) {
            return new ArrayList<>(COUNTRIES);
        }
    }

    public static void release() {
        synchronized (COUNTRIES) {
            COUNTRIES.clear();
        }
    }

    public String toJson() {
        try {
            return new JSONObject().put("id", id).put("dialCode", dialCode).put("name", name)
                    .put("isoCode", isoCode).put("sortName", sortName).put("flag", flag).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The country {@link #toJson} wrote (the picker's result). */
    public static Country fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new Country(o.getInt("id"), o.getString("dialCode"), o.getString("name"),
                    o.getString("isoCode"), o.getString("sortName"), o.getInt("flag"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public int getId() {
        return id;
    }

    public String getDialCode() {
        return dialCode;
    }

    public String getName() {
        return name;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getSortName() {
        return sortName;
    }

    public int getFlag() {
        return flag;
    }
}
