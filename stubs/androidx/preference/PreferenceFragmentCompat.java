// Stand-in for androidx.preference.PreferenceFragmentCompat: ListPreference elements of an xml resource, shown as title and entry, picked in a dialog.
package androidx.preference;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Extends the platform Fragment, unlike the library, which extends the androidx Fragment.
 */
public abstract class PreferenceFragmentCompat extends Fragment {
    private static final String NS = "http://schemas.android.com/apk/res/android";

    private PreferenceGroup screen;
    private LinearLayout list;

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreatePreferences(savedInstanceState, null);
    }

    private String text(XmlResourceParser parser, String name) {
        int id = parser.getAttributeResourceValue(NS, name, 0);
        return id != 0 ? getString(id) : parser.getAttributeValue(NS, name);
    }

    /**
     * The key argument is ignored, and only elements whose tag ends in ListPreference are read;
     * the library inflates every preference type and roots the screen at key.
     */
    public void setPreferencesFromResource(int preferencesResId, String key) {
        screen = new PreferenceGroup(PreferenceManager.getDefaultSharedPreferences(getActivity()));
        Resources res = getResources();
        try (XmlResourceParser parser = res.getXml(preferencesResId)) {
            for (int type; (type = parser.next()) != XmlPullParser.END_DOCUMENT; ) {
                if (type == XmlPullParser.START_TAG && parser.getName().endsWith("ListPreference")) {
                    screen.preferences.add(new ListPreference(screen.getSharedPreferences(),
                            text(parser, "key"), text(parser, "title"),
                            res.getStringArray(parser.getAttributeResourceValue(NS, "entries", 0)),
                            res.getStringArray(parser.getAttributeResourceValue(NS, "entryValues", 0)),
                            text(parser, "defaultValue")));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new InflateException(e);
        }
    }

    public PreferenceGroup getPreferenceScreen() {
        return screen;
    }

    private void showPreferences() {
        list.removeAllViews();
        for (ListPreference preference : screen.preferences) {
            View row = LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_2, list, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(preference.title);
            ((TextView) row.findViewById(android.R.id.text2)).setText(preference.entries[preference.getValueIndex()]);
            row.setOnClickListener(v -> new AlertDialog.Builder(getActivity()).setTitle(preference.title)
                    .setSingleChoiceItems(preference.entries, preference.getValueIndex(), (dialog, which) -> {
                        dialog.dismiss();
                        preference.setValueIndex(which);
                        showPreferences();
                    }).show());
            list.addView(row);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain vertical LinearLayout without scrolling, whereas the library shows a
        // RecyclerView.
        list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        showPreferences();
        return list;
    }
}
