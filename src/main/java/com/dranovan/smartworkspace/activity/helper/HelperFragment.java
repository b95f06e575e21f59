/*
 * Displays one guide page. It reads a 1-based index and a show-button flag from its arguments,
 * then picks a language-specific button background and image-name prefix. The page image is found
 * by name among the mipmap resources at runtime, and the end button is visible only when the flag
 * is set. Tapping the button sets RESULT_OK on the host activity and passes the host to
 * ActivityManagerUtil.popActivity. It then turns off the transition animation, starts login and
 * sets "hasShowHelp" again.
 */
package com.dranovan.smartworkspace.activity.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dranovan.smartworkspace.R;
import com.dranovan.smartworkspace.activity.LoginActivity_;
import com.dranovan.smartworkspace.util.ActivityManagerUtil;
import com.dranovan.smartworkspace.util.LanguageSetting;
import com.dranovan.smartworkspace.util.PreferencesUtils;

public class HelperFragment extends Fragment {

    /**
     * The fragment argument representing the view of background drawable name.
     */
    public static final String ARG_INT_HELPER_INDEX = "index";
    /**
     * If this key is absent, Bundle.getBoolean returns false and the end button is hidden.
     */
    public static final String ARG_BOOL_SHOW_BUTTON = "showButton";

    /**
     * These prefixes are joined with the page index to form a resource name, for example
     * "helper_en" plus 2 gives "helper_en2".
     */
    private static final String BG_DRAWABLE_NAME_zh_CN = "helper_zh_cn";
    private static final String BG_DRAWABLE_NAME_zh_TW = "helper_zh_tw";
    private static final String BG_DRAWABLE_NAME_en = "helper_en";

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_helper, container, false);

        int helperIndex = getArguments().getInt(ARG_INT_HELPER_INDEX);
        boolean showButton = getArguments().getBoolean(ARG_BOOL_SHOW_BUTTON);
        String lang = "";
        Button endButton = (Button) rootView.findViewById(R.id.helper_fragment_end_bt);
        // The same language check sets both the button background and the image prefix, so the two
        // always come from the same language branch.
        if(LanguageSetting.getCurrLangStr().equals("zh_CN")){
            endButton.setBackgroundResource(R.mipmap.helper_btn_zh_cn);
            lang = BG_DRAWABLE_NAME_zh_CN;
        }else if(LanguageSetting.getCurrLangStr().equals("zh_TW")){
            endButton.setBackgroundResource(R.mipmap.helper_btn_zh_tw);
            lang = BG_DRAWABLE_NAME_zh_TW;
        }else if(LanguageSetting.getCurrLangStr().equals("en")){
            endButton.setBackgroundResource(R.mipmap.helper_btn_en);
            lang = BG_DRAWABLE_NAME_en;
        }
        String drawableName = lang + helperIndex; //bg drawable name
        // The id is looked up by name at runtime, for example "helper_zh_tw3" for the third
        // traditional-Chinese page, so a resource must exist for each language and index pair.
        int resId = getActivity().getResources().getIdentifier(
                drawableName, "mipmap", getActivity().getPackageName());
        ImageView discoverItemMessageBg = (ImageView) rootView.findViewById(R.id.helper_fragment_iv);
        discoverItemMessageBg.setImageDrawable(getResources().getDrawable(resId));

        /**
         * message show button to finish.
         */
        endButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setResult(Activity.RESULT_OK);
                ActivityManagerUtil.getInstance().popActivity(getActivity());
                // Passing 0 for both animations turns off the transition animation for the switch
                // away from the guide.
                getActivity().overridePendingTransition(0, 0);
                startActivity(new Intent(getActivity(), LoginActivity_.class));
                // The flag was already set in HelperActivity; writing it again keeps it true after
                // the guide is finished.
                PreferencesUtils.putBoolean(getActivity(), "hasShowHelp", true);
            }
        });

        return rootView;
    }
}
