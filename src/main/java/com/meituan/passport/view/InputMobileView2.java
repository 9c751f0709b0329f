/*
 * A phone-number entry row: a country button and a code label next to an edit field whose text is
 * formatted for the chosen country. The constructor inflates the layout, forwards the field's text
 * events to the current textWatcher, and calls refreshCountry. refreshCountry picks the country,
 * code and number from SharedPreferences or from the defaults, then ends in refreshView.
 * refreshView gets a PhoneFormatter for the numeric code, writes the formatted number into the
 * field and installs that formatter's watcher; the same formatter's minimum length decides whether
 * the input counts as valid. Tapping the country stores the digits and opens the picker activity;
 * onViewResume applies a saved pick, and getParam returns code and digits as a Mobile.
 */
package com.meituan.passport.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.RestrictTo;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.passport.R;
import com.meituan.passport.ServiceFactory;
import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.country.NewSelectCountryCodeActivity;
import com.meituan.passport.country.phonecontroler.PhoneFormatter;
import com.meituan.passport.module.ListenerHost;
import com.meituan.passport.module.ModuleListener;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.sso.PhoneCrypto;
import com.meituan.passport.utils.KeyboardUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于使用页面直接填写手机号场景
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class InputMobileView2 extends RelativeLayout implements ListenerHost {
    /**
     * Patch hook read at the top of most methods; when PatchProxy.isSupport accepts it,
     * PatchProxy.accessDispatch takes the call, and most of those methods then return without
     * running their body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Fallback country, used when nothing is remembered, when resetCountry forces it, and by
     * resetToChina.
     */
    private static final String DEFAULT_COUNTRY_CODE = "+86";
    private static final String DEFAULT_COUNTRY = "中国";

    private TextButton countryButton;
    private TextView countryCodeView;

    /**
     * Set by refreshView, which the constructor reaches through refreshCountry; isLengthValid and
     * isValidLength read its minimum length.
     */
    private PhoneFormatter phoneFormatter;
    public PassportEditText mobileInput;
    /**
     * The anonymous listener on mobileInput forwards to this only while it is non-null, so setting
     * it to null silences the formatting.
     */
    private TextWatcher textWatcher;

    /**
     * Digits with the formatter's spaces removed; openCountryPicker and saveMobile copy it from
     * the field, and refreshView writes it back formatted.
     */
    public String mobileNumber;

    /**
     * Cached by getSharedPreferences on first use.
     */
    private SharedPreferences preferences;

    /**
     * Set only by resetToChina; makes refreshCountry replace any non-default remembered country
     * with the default and clear the number.
     */
    private boolean resetCountry;

    /**
     * Set true only by enableRememberMobile; while true, saveMobile writes to SharedPreferences
     * and refreshCountry reads from it.
     */
    private boolean rememberMobile;


    /**
     * countryCode keeps its leading "+" (for example "+86"); refreshView and getParam strip the
     * "+" before use.
     */
    public String country;
    public String countryCode;

    public InputMobileView2(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8ed44f542b109f1d20efa4213d00cd09", 4611686018427387904L)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8ed44f542b109f1d20efa4213d00cd09");

            return;

        }

        // Start with an empty number and remembering off, so the refreshCountry call below falls
        // back to the defaults.
        mobileNumber = "";

        resetCountry = false;

        rememberMobile = false;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is true, so the layout's children are added to this RelativeLayout and the
        // lookups below search them.
        View view = inflater.inflate(R.layout.passport_input_mobile2, this, true);

        mobileInput = view.findViewById(R.id.passport_mobile_phone);

        countryCodeView = view.findViewById(R.id.passport_country_code);

        countryButton = view.findViewById(R.id.passport_country);

        PassportClearTextView clear = view.findViewById(R.id.passport_mobile_delete);

        clear.setControlerView(mobileInput);

        // The field gets this one listener, which relays each callback to whatever watcher
        // refreshView installed last, so refreshView can switch formatters without touching the
        // field's listener list.
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                Object[] objArr = {s, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)};

                ChangeQuickRedirect changeQuickRedirect = quickRedirect;

                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "374ecfc33a89562df078b496e6b32e1f", 4611686018427387904L)) {

                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "374ecfc33a89562df078b496e6b32e1f");

                    return;

                }

                if (textWatcher != null) {

                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Object[] objArr = {s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)};

                ChangeQuickRedirect changeQuickRedirect = quickRedirect;

                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "55ab498238a897cefa04dd90590801fc", 4611686018427387904L)) {

                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "55ab498238a897cefa04dd90590801fc");

                    return;

                }

                if (textWatcher != null) {

                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                Object[] objArr = {s};

                ChangeQuickRedirect changeQuickRedirect = quickRedirect;

                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f5126107e1303afba7f579d600d8270d", 4611686018427387904L)) {

                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f5126107e1303afba7f579d600d8270d");

                    return;

                }

                if (textWatcher != null) {

                    textWatcher.afterTextChanged(s);
                }
            }
        });

        // The country button takes the theme's link color so it looks tappable; resetToChina later
        // gives it a fixed color.
        countryButton.setTextColor(KeyboardUtils.getColorByAttr(getContext(), android.R.attr.textColorLink));

        // The keyboard is hidden through hideKeyboard as the before-click listener, and the click
        // opens the picker through onCountryClicked.
        countryButton.setBeforeClickActionListener(this::hideKeyboard);

        countryButton.setClickAction(this::onCountryClicked);

        // Runs before the enable check is attached, so phoneFormatter is already set before
        // isLengthValid can be called.
        refreshCountry();

        mobileInput.setEnableControler(this::isLengthValid);
    }

    public InputMobileView2(Context context) {
        // The three-argument constructor does all the setup; this patch check runs only after the
        // view is built.
        this(context, null, 0);

        Object[] objArr = {context};

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "45e0ce893cc22fdc67c62b30a3014270", 4611686018427387904L)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "45e0ce893cc22fdc67c62b30a3014270");

        }

    }

    public InputMobileView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        Object[] objArr = {context, attrs};

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fa62386638f2193ccf4682b3de75b270", 4611686018427387904L)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fa62386638f2193ccf4682b3de75b270");

        }

    }

    /**
     * Opens the private "passport" preferences file on first call and returns the cached instance
     * afterwards.
     */
    public final SharedPreferences getSharedPreferences() {

        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "51528f22d05b604461739c63edf8a7fc", 4611686018427387904L)) {

            return (SharedPreferences) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "51528f22d05b604461739c63edf8a7fc");

        }

        if (preferences == null) {
            preferences = getContext().getSharedPreferences("passport", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Shows the keyboard whether or not focus was granted, and returns the result of requestFocus.
     */
    private boolean focusMobileInput() {

        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a9625dee1e5e0a5768d09c61f01e63e0", 4611686018427387904L)) {

            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a9625dee1e5e0a5768d09c61f01e63e0");

        }

        boolean result = mobileInput.requestFocus();

        KeyboardUtils.showKeyboard(getContext(), mobileInput);

        return result;
    }


    @Override
    public final void attachModule(ModuleListener listener) {

        Object[] objArr = {listener};

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cf4574a90a5d94b069a0496c5df512fe", 4611686018427387904L)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cf4574a90a5d94b069a0496c5df512fe");

            return;

        }

        // Listeners are attached to mobileInput itself, so modules see the edit field's events,
        // not this layout's.
        mobileInput.addModuleListener(listener);
    }

    public final void refreshView() {

        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ea7b702dcde6fbb1ce49b5f50b3a9d03", 4611686018427387904L)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ea7b702dcde6fbb1ce49b5f50b3a9d03");

            return;

        }

        // Turns the code into a number for the formatter lookup, for example "+86" to "86" to 86;
        // a code that is not digits after dropping "+" makes parseInt throw NumberFormatException.
        int cCode = Integer.parseInt(countryCode.replace("+", ""));

        countryButton.setText(country);

        countryCodeView.setText(countryCode);

        phoneFormatter = ServiceFactory.getInstance().getPhoneFormatter(cCode);

        // setText runs before the new watcher is assigned, and the previous watcher is cleared
        // first, so the change reaches no watcher.
        textWatcher = null;

        mobileInput.setText(phoneFormatter.format(mobileNumber));

        textWatcher = phoneFormatter.createTextWatcher(mobileInput);

        // Focus and a cursor after the last character let typing continue at the end of the
        // formatted number.
        mobileInput.requestFocus();

        mobileInput.setSelection(mobileInput.length());

    }

    /**
     * 选取国家代码
     */
    private void openCountryPicker() {

        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "19b59d03c62317b65514b4f49b626321", 4611686018427387904L)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "19b59d03c62317b65514b4f49b626321");

            return;

        }

        // Stores the digits without the formatter's spaces, for example "123 4567" becomes
        // "1234567", so refreshView can reformat them for the country picked next.
        mobileNumber = mobileInput.getText().toString().replace(" ", "");

        Intent intent = new Intent(getContext(), NewSelectCountryCodeActivity.class);

        // Sends this view's fully qualified class name to the picker under the key "mark".
        intent.putExtra("mark", getClass().getName());

        getContext().startActivity(intent);
    }

    public final Mobile getParam() {

        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c488d75bee401f5401b171c9f9a6bcea", 4611686018427387904L)) {

            return (Mobile) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c488d75bee401f5401b171c9f9a6bcea");

        }

        // saveMobile runs first, so mobileNumber matches the current field and, while remembering
        // is on, the preferences are updated before the result is built.
        saveMobile();

        Mobile mobile = new Mobile();

        // The code is sent without the plus sign, for example "+86" becomes "86".
        mobile.countryCode = countryCode.replace("+", "");

        mobile.number = mobileNumber;

        return mobile;
    }

    /**
     * Static form of isLengthValid that takes the view explicitly; it applies the same rule to
     * view.phoneFormatter.
     */
    public static boolean isValidLength(InputMobileView2 view, Editable s) {

        Object[] objArr = {s};

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, view, changeQuickRedirect, false, "9477be7eeb8a5261352c874f967d54c5", 4611686018427387904L)) {

            return (Boolean) PatchProxy.accessDispatch(objArr, view, changeQuickRedirect, false, "9477be7eeb8a5261352c874f967d54c5");

        }

        int length = s.toString().replace(" ", "").length();

        boolean valid = view.phoneFormatter.getMinLength() <= length;

        return valid;
    }

    private boolean isLengthValid(Editable s) {

        Object[] objArr = {s};

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9477be7eeb8a5261352c874f967d54c5", 4611686018427387904L)) {

            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9477be7eeb8a5261352c874f967d54c5");

        }

        // Spaces are not counted: with a minimum of 11, "123 4567 8901" has 11 digits and passes.
        int length = s.toString().replace(" ", "").length();

        // Only a lower bound is checked; longer input still counts as valid.
        boolean valid = phoneFormatter.getMinLength() <= length;

        return valid;
    }

    private void enableRememberMobile(boolean enable) {

        Object[] objArr = {Byte.valueOf((byte) 1)};

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ac8f172abb609d3e50867a6b2b5b5680", 4611686018427387904L)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ac8f172abb609d3e50867a6b2b5b5680");

            return;

        }

        // Re-running refreshCountry with the flag set loads the remembered country, code and
        // number right away.
        rememberMobile = true;

        refreshCountry();

    }

    private void saveMobile() {

        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7aae7a0dde897361b8682e778366da7e", 4611686018427387904L)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7aae7a0dde897361b8682e778366da7e");

            return;

        }

        // The field is copied into mobileNumber even when remembering is off; only the writes
        // below depend on the flag.
        mobileNumber = mobileInput.getText().toString().replace(" ", "");

        if (rememberMobile) {
            SharedPreferences.Editor edit = getSharedPreferences().edit();

            // Keys are prefixed with the hosting context's class name, so each screen keeps its
            // own entries; the number is stored through PhoneCrypto.encrypt and read back with
            // PhoneCrypto.decrypt in refreshCountry.
            edit.putString(getContext().getClass().getName() + "_mobile", PhoneCrypto.encrypt(mobileNumber));

            edit.putString(getContext().getClass().getName() + "_country", country);

            edit.putString(getContext().getClass().getName() + "_code", countryCode);

            // apply queues the write without waiting for it to reach disk.
            edit.apply();
        }
    }

    private void rememberAndRefresh() {

        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5c587f5e5e960e97adaa539484a1e51a", 4611686018427387904L)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5c587f5e5e960e97adaa539484a1e51a");

            return;

        }

        enableRememberMobile(true);

    }


    private void resetToChina() {

        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8c77e2baa52cd2eb1fe9b7c1577e7105", 4611686018427387904L)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8c77e2baa52cd2eb1fe9b7c1577e7105");

            return;

        }

        // The flag stays set, so later refreshCountry calls also force the default country.
        resetCountry = true;

        // A number entered under another country is cleared; one already under the default country
        // is kept.
        if (!TextUtils.equals(country, DEFAULT_COUNTRY)) {
            mobileNumber = "";
        }

        country = DEFAULT_COUNTRY;

        countryCode = DEFAULT_COUNTRY_CODE;

        countryButton.setTextColor(ContextCompat.getColor(getContext(), R.color.passport_black3));

        // Clears the onCountryClicked action set in the constructor.
        countryButton.setClickAction(null);

        refreshView();
    }

    private void restoreSavedCountry() {

        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "923a098aa3ad35134d0bac54890e395c", 4611686018427387904L)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "923a098aa3ad35134d0bac54890e395c");

            return;

        }

        // These keys are prefixed with this view's class name, the same name openCountryPicker
        // passes as "mark"; saveMobile's keys use the context's class name instead.
        String regionName = getSharedPreferences().getString(getClass().getName() + "_country", "");

        String countryCode = getSharedPreferences().getString(getClass().getName() + "_code", "");

        // If either value is missing, the current country and code stay as they are.
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(regionName)) {
            return;
        }

        country = regionName;
        this.countryCode = countryCode;

        // Both entries are removed once read, so a pick is applied only once and the next call
        // returns at the emptiness check.
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.remove(getClass().getName() + "_country")
                .remove(getClass().getName() + "_code")
                .apply();

        refreshView();
    }

    /**
     * 获取默认展示的国家，以及手机号
     */
    private void refreshCountry() {

        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3618be0600f80a80bb9cd0fe8d34ac0a", 4611686018427387904L)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3618be0600f80a80bb9cd0fe8d34ac0a");

            return;

        }

        if (rememberMobile) {
            // Each missing entry falls back to its default: the country to "中国", the code to
            // "+86", the stored number to an empty string before decryption.
            country = getSharedPreferences().getString(getContext().getClass().getName() + "_country", DEFAULT_COUNTRY);

            countryCode = getSharedPreferences().getString(getContext().getClass().getName() + "_code", DEFAULT_COUNTRY_CODE);

            String rawMobile = getSharedPreferences().getString(getContext().getClass().getName() + "_mobile", "");

            mobileNumber = PhoneCrypto.decrypt(rawMobile);
        } else {
            country = DEFAULT_COUNTRY;

            countryCode = DEFAULT_COUNTRY_CODE;
        }

        // Example: after resetToChina, a remembered country other than "中国" is replaced by the
        // default, and its number is dropped.
        if (resetCountry && !TextUtils.equals(country, DEFAULT_COUNTRY)) {
            mobileNumber = "";

            country = DEFAULT_COUNTRY;

            countryCode = DEFAULT_COUNTRY_CODE;
        }

        // Each branch ends here, so the formatter, labels and field text match the chosen code.
        refreshView();
    }

    private void hideKeyboard(View view) {

        Object[] objArr = {view};

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "28578b1a0cd91525467fde5f511c6d02", 4611686018427387904L)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "28578b1a0cd91525467fde5f511c6d02");

            return;

        }

        KeyboardUtils.hideSoftInput(getContext(), mobileInput);
    }

    private void onCountryClicked(View view) {

        Object[] objArr = {view};

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dcaf46d8e21c63c8ca7470d00abe23d1", 4611686018427387904L)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dcaf46d8e21c63c8ca7470d00abe23d1");

            return;

        }

        openCountryPicker();
    }

    public PassportEditText getMobileInput() {
        return mobileInput;
    }

    /**
     * Puts the remembered number back into the input when the page comes back (the input may have
     * been emptied while the page was away).
     */
    public void onViewResume() {
        // Applies any newly picked country first (which itself runs refreshView) before checking
        // whether the field is empty.
        restoreSavedCountry();
        // Refills only when the field is empty apart from spaces and a non-empty number is held;
        // without a formatter the raw digits are used.
        if (mobileNumber != null && mobileInput.getText().toString().replace(" ", "").isEmpty() && !mobileNumber.isEmpty()) {
            mobileInput.setText(phoneFormatter != null ? phoneFormatter.format(mobileNumber) : mobileNumber);
        }
    }
}
