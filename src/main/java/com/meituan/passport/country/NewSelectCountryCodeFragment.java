package com.meituan.passport.country;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meituan.passport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The country (calling code) list. A tap stores the choice in the "passport" preferences under the
 * caller's "mark" (the class name of the mobile input that asked), as "&lt;mark&gt;_country" and
 * "&lt;mark&gt;_code" ("+86"), where that input picks it up, and closes the screen with RESULT_OK.
 */
public class NewSelectCountryCodeFragment extends Fragment {

    public static <T extends Fragment> T newInstance(Class<T> fragmentClass) {
        try {
            return fragmentClass.newInstance();
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            throw new IllegalArgumentException("cannot create " + fragmentClass, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_select_country, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final List<String[]> countries = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        for (String entry : getResources().getStringArray(R.array.passport_country_codes)) {
            String[] parts = entry.split("\\|");
            countries.add(parts);
            rows.add(parts[0] + "  +" + parts[1]);
        }
        ListView list = (ListView) view.findViewById(R.id.passport_country_list);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, item, position, id) -> choose(countries.get(position)[0], "+" + countries.get(position)[1]));
    }

    private void choose(String country, String code) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        String mark = activity.getIntent() != null ? activity.getIntent().getStringExtra("mark") : null;
        if (mark != null) {
            SharedPreferences preferences = activity.getSharedPreferences("passport", Context.MODE_PRIVATE);
            preferences.edit().putString(mark + "_country", country).putString(mark + "_code", code).apply();
        }
        activity.setResult(Activity.RESULT_OK, new android.content.Intent().putExtra("country", country).putExtra("code", code));
        activity.finish();
    }
}
