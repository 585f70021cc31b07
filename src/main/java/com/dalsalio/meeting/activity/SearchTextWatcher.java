/*
 * Filters the RegistrationBAAActivity list as the search text changes. After each edit, the text
 * is lowercased and passed to the adapter's filterRecords; the before-change and on-change
 * callbacks do nothing.
 */
package com.dalsalio.meeting.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher
implements TextWatcher
{

    final RegistrationBAAActivity activity;

    SearchTextWatcher(RegistrationBAAActivity registrationbaaactivity)
    {
        activity = registrationbaaactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        String s = editable.toString();
        // Empty text skips the lowercasing and reaches filterRecords as an empty string.
        if(s != null && s.length() > 0)
            s = s.toLowerCase();
        activity.adapter.filterRecords(s);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
