package com.fendavel.iriscomodulelib;

public final class R {
    public static final class attr {
        /**
         * <p>
         * May be a floating point value, such as "<code>1.2</code>
         * ".
         *
         * <p>
         * Must be a floating point value, such as "<code>1.2</code>
         * ".
         */
        public static final int cameraBearing = 2130771969;
        /**
         * <p>
         * May be a floating point value, such as "<code>1.2</code>
         * ".
         *
         * <p>
         * Must be a floating point value, such as "<code>1.2</code>
         * ".
         */
        public static final int cameraTargetLat = 2130771970;
        /**
         * <p>
         * May be a floating point value, such as "<code>1.2</code>
         * ".
         *
         * <p>
         * Must be a floating point value, such as "<code>1.2</code>
         * ".
         */
        public static final int cameraTargetLng = 2130771971;
        /**
         * <p>
         * May be a floating point value, such as "<code>1.2</code>
         * ".
         *
         * <p>
         * Must be a floating point value, such as "<code>1.2</code>
         * ".
         */
        public static final int cameraTilt = 2130771972;
        /**
         * <p>
         * May be a floating point value, such as "<code>1.2</code>
         * ".
         *
         * <p>
         * Must be a floating point value, such as "<code>1.2</code>
         * ".
         */
        public static final int cameraZoom = 2130771973;
        /**
         * Normal (1) - Vector map. The default. Slowest mode, most detailed,
         * shows roads and features. Terrain (3) - Render physical map based on
         * terrain data. Uses a subdued palette. Hybrid (4) - Vector map plus
         * satellite imagery. Display major features and labels over an
         * aerial/satellite view. Satellite (2) - Satellite imagery or aerial
         * photography.
         * <p>
         * May be one of the following constant values.
         *
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Constant</th>
         * <th>Value</th>
         * <th>Description</th>
         * </tr>
         * <tr>
         * <td><code>none</code></td>
         * <td><code>0</code></td>
         * <td>No base map tiles.</td>
         * </tr>
         * <tr>
         * <td><code>normal</code></td>
         * <td><code>1</code></td>
         * <td>Basic maps.</td>
         * </tr>
         * <tr>
         * <td><code>satellite</code></td>
         * <td><code>2</code></td>
         * <td>Satellite maps with no labels.</td>
         * </tr>
         * <tr>
         * <td><code>terrain</code></td>
         * <td><code>3</code></td>
         * <td>Terrain maps.</td>
         * </tr>
         * <tr>
         * <td><code>hybrid</code></td>
         * <td><code>4</code></td>
         * <td>Satellite maps with a transparent layer of major streets.</td>
         * </tr>
         * </table>
         */
        public static final int mapType = 2130771968;
        /**
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "
         * <code>false</code>".
         */
        public static final int uiCompass = 2130771974;
        /**
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "
         * <code>false</code>".
         */
        public static final int uiRotateGestures = 2130771975;
        /**
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "
         * <code>false</code>".
         */
        public static final int uiScrollGestures = 2130771976;
        /**
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "
         * <code>false</code>".
         */
        public static final int uiTiltGestures = 2130771977;
        /**
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "
         * <code>false</code>".
         */
        public static final int uiZoomControls = 2130771978;
        /**
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "
         * <code>false</code>".
         */
        public static final int uiZoomGestures = 2130771979;
        /**
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "
         * <code>false</code>".
         */
        public static final int useViewLifecycle = 2130771980;
        /**
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "
         * <code>false</code>".
         */
        public static final int zOrderOnTop = 2130771981;
    }

    public static final class color {
        /** Colors */
        public static final int common_action_bar_splitter = 2131099657;
        public static final int common_signin_btn_dark_text_default = 2131099648;
        public static final int common_signin_btn_dark_text_disabled = 2131099650;
        public static final int common_signin_btn_dark_text_focused = 2131099651;
        public static final int common_signin_btn_dark_text_pressed = 2131099649;
        public static final int common_signin_btn_default_background = 2131099656;
        public static final int common_signin_btn_light_text_default = 2131099652;
        public static final int common_signin_btn_light_text_disabled = 2131099654;
        public static final int common_signin_btn_light_text_focused = 2131099655;
        public static final int common_signin_btn_light_text_pressed = 2131099653;
        public static final int common_signin_btn_text_dark = 2131099823;
        public static final int common_signin_btn_text_light = 2131099824;
    }

    public static final class dimen {
        /** Default screen margins, per the Android Design guidelines. */
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin = 2131230721;
    }

    public static final class drawable {
        public static final int common_signin_btn_icon_dark = 2130837528;
        public static final int common_signin_btn_icon_disabled_dark = 2130837529;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837530;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837531;
        public static final int common_signin_btn_icon_disabled_light = 2130837532;
        public static final int common_signin_btn_icon_focus_dark = 2130837533;
        public static final int common_signin_btn_icon_focus_light = 2130837534;
        public static final int common_signin_btn_icon_light = 2130837535;
        public static final int common_signin_btn_icon_normal_dark = 2130837536;
        public static final int common_signin_btn_icon_normal_light = 2130837537;
        public static final int common_signin_btn_icon_pressed_dark = 2130837538;
        public static final int common_signin_btn_icon_pressed_light = 2130837539;
        public static final int common_signin_btn_text_dark = 2130837540;
        public static final int common_signin_btn_text_disabled_dark = 2130837541;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837542;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837543;
        public static final int common_signin_btn_text_disabled_light = 2130837544;
        public static final int common_signin_btn_text_focus_dark = 2130837545;
        public static final int common_signin_btn_text_focus_light = 2130837546;
        public static final int common_signin_btn_text_light = 2130837547;
        public static final int common_signin_btn_text_normal_dark = 2130837548;
        public static final int common_signin_btn_text_normal_light = 2130837549;
        public static final int common_signin_btn_text_pressed_dark = 2130837550;
        public static final int common_signin_btn_text_pressed_light = 2130837551;
        public static final int ic_launcher = 2130837567;
        public static final int ic_plusone_medium_off_client = 2130837568;
        public static final int ic_plusone_small_off_client = 2130837569;
        public static final int ic_plusone_standard_off_client = 2130837570;
        public static final int ic_plusone_tall_off_client = 2130837571;
    }

    public static final class id {
        /** Menu items */
        public static final int action_settings = 2131493007;
        /**
         * Google Map that displays different types of map tiles. Attributes
         * available: mapType none - no base map tiles. normal - Basic maps.
         * satellite - satellite maps with no labels. terrain - terrain maps.
         * hybrid - satellite maps with a transparent layer of major streets.
         */
        public static final int hybrid = 2131492864;
        public static final int none = 2131492865;
        public static final int normal = 2131492866;
        public static final int satellite = 2131492867;
        public static final int terrain = 2131492868;
    }

    public static final class layout {
        /** Layouts */
        public static final int activity_main = 2130903042;
    }

    public static final class menu {
        public static final int main = 2131427329;
    }

    public static final class raw {
        /** Raw */
        public static final int wuws_api = 2131034112;
    }

    public static final class string {
        public static final int action_settings = 2131165210;
        public static final int app_name = 2131165209;
        public static final int auth_client_needs_enabling_title = 2131165204;
        public static final int auth_client_needs_installation_title = 2131165205;
        public static final int auth_client_needs_update_title = 2131165206;
        public static final int auth_client_play_services_err_notification_msg = 2131165207;
        public static final int auth_client_requested_by_msg = 2131165208;
        public static final int auth_client_using_bad_version_title = 2131165203;
        public static final int common_google_play_services_enable_button = 2131165190;
        public static final int common_google_play_services_enable_text = 2131165189;
        public static final int common_google_play_services_enable_title = 2131165188;
        public static final int common_google_play_services_install_button = 2131165187;
        public static final int common_google_play_services_install_text_phone = 2131165185;
        public static final int common_google_play_services_install_text_tablet = 2131165186;
        public static final int common_google_play_services_install_title = 2131165184;
        public static final int common_google_play_services_invalid_account_text = 2131165196;
        public static final int common_google_play_services_invalid_account_title = 2131165195;
        public static final int common_google_play_services_network_error_text = 2131165194;
        public static final int common_google_play_services_network_error_title = 2131165193;
        public static final int common_google_play_services_unknown_issue = 2131165197;
        public static final int common_google_play_services_unsupported_text = 2131165199;
        public static final int common_google_play_services_unsupported_title = 2131165198;
        public static final int common_google_play_services_update_button = 2131165200;
        public static final int common_google_play_services_update_text = 2131165192;
        public static final int common_google_play_services_update_title = 2131165191;
        public static final int common_signin_button_text = 2131165201;
        public static final int common_signin_button_text_long = 2131165202;
        public static final int enter_correct_pincode;
        public static final int general_error_message;
        public static final int hello_world = 2131165211;
        public static final int panel_offline_error;
        public static final int push_registration_error;
        public static final int request_timed_out;
        public static final int snaphot_timed_out;
        public static final int system_reject_error;

        static {
            enter_correct_pincode = 2131165212;
            system_reject_error = 2131165213;
            panel_offline_error = 2131165214;
            general_error_message = 2131165215;
            request_timed_out = 2131165216;
            push_registration_error = 2131165217;
            snaphot_timed_out = 2131165442;
        }
    }

    public static final class style {
        /** Override holo theme. */
        public static final int AppBaseTheme = 2131296256;
        /**
         * Application theme. All customizations that are NOT specific to a
         * particular API-level can go here.
         */
        public static final int AppTheme = 2131296257;
    }

    public static final class styleable {
        /**
         * <p>
         * Includes the XML attribute <code>mapType</code>.
         * <p>
         * Includes the following attributes:
         *
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <tr>
         * <td><code>{@link #MapAttrs_cameraBearing com.homeguard:cameraBearing}
         * </code></td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #MapAttrs_cameraTargetLat com.homeguard:cameraTargetLat}
         * </code></td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #MapAttrs_cameraTargetLng com.homeguard:cameraTargetLng}
         * </code></td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #MapAttrs_cameraTilt com.homeguard:cameraTilt}</code>
         * </td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #MapAttrs_cameraZoom com.homeguard:cameraZoom}
         * </code></td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #MapAttrs_mapType com.homeguard:mapType}</code></td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #MapAttrs_uiCompass com.homeguard:uiCompass}</code>
         * </td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #MapAttrs_uiRotateGestures com.homeguard:uiRotateGestures}
         * </code></td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #MapAttrs_uiScrollGestures com.homeguard:uiScrollGestures}
         * </code></td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #MapAttrs_uiTiltGestures com.homeguard:uiTiltGestures}
         * </code></td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #MapAttrs_uiZoomControls com.homeguard:uiZoomControls}
         * </code></td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #MapAttrs_uiZoomGestures com.homeguard:uiZoomGestures}
         * </code></td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #MapAttrs_useViewLifecycle com.homeguard:useViewLifecycle}
         * </code></td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #MapAttrs_zOrderOnTop com.homeguard:zOrderOnTop}
         * </code></td>
         * <td></td>
         * </tr>
         * </table>
         *
         * @see #MapAttrs_cameraBearing
         * @see #MapAttrs_cameraTargetLat
         * @see #MapAttrs_cameraTargetLng
         * @see #MapAttrs_cameraTilt
         * @see #MapAttrs_cameraZoom
         * @see #MapAttrs_mapType
         * @see #MapAttrs_uiCompass
         * @see #MapAttrs_uiRotateGestures
         * @see #MapAttrs_uiScrollGestures
         * @see #MapAttrs_uiTiltGestures
         * @see #MapAttrs_uiZoomControls
         * @see #MapAttrs_uiZoomGestures
         * @see #MapAttrs_useViewLifecycle
         * @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {2130771968, 2130771969,
                2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
                2130771975, 2130771976, 2130771977, 2130771978, 2130771979,
                2130771980, 2130771981};
        /**
         * <p>
         * May be a floating point value, such as "<code>1.2</code>
         * ".
         *
         * <p>
         * This symbol is the offset of the <code>com.homeguard:cameraBearing</code>
         * attribute's value within the {@link #MapAttrs} array.
         *
         * @attr name android:cameraBearing
         */
        public static final int MapAttrs_cameraBearing = 1;
        /**
         * <p>
         * May be a floating point value, such as "<code>1.2</code>
         * ".
         *
         * <p>
         * This symbol is the offset of the
         * <code>com.homeguard:cameraTargetLat</code> attribute's value within
         * the {@link #MapAttrs} array.
         *
         * @attr name android:cameraTargetLat
         */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
         * <p>
         * May be a floating point value, such as "<code>1.2</code>
         * ".
         *
         * <p>
         * This symbol is the offset of the
         * <code>com.homeguard:cameraTargetLng</code> attribute's value within
         * the {@link #MapAttrs} array.
         *
         * @attr name android:cameraTargetLng
         */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
         * <p>
         * May be a floating point value, such as "<code>1.2</code>
         * ".
         *
         * <p>
         * This symbol is the offset of the <code>com.homeguard:cameraTilt</code>
         * attribute's value within the {@link #MapAttrs} array.
         *
         * @attr name android:cameraTilt
         */
        public static final int MapAttrs_cameraTilt = 4;
        /**
         * <p>
         * May be a floating point value, such as "<code>1.2</code>
         * ".
         *
         * <p>
         * This symbol is the offset of the <code>com.homeguard:cameraZoom</code>
         * attribute's value within the {@link #MapAttrs} array.
         *
         * @attr name android:cameraZoom
         */
        public static final int MapAttrs_cameraZoom = 5;
        /**
         * Normal (1) - Vector map. The default. Slowest mode, most detailed,
         * shows roads and features. Terrain (3) - Render physical map based on
         * terrain data. Uses a subdued palette. Hybrid (4) - Vector map plus
         * satellite imagery. Display major features and labels over an
         * aerial/satellite view. Satellite (2) - Satellite imagery or aerial
         * photography.
         * <p>
         * May be one of the following constant values.
         *
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Constant</th>
         * <th>Value</th>
         * <th>Description</th>
         * </tr>
         * <tr>
         * <td><code>none</code></td>
         * <td><code>0</code></td>
         * <td>No base map tiles.</td>
         * </tr>
         * <tr>
         * <td><code>normal</code></td>
         * <td><code>1</code></td>
         * <td>Basic maps.</td>
         * </tr>
         * <tr>
         * <td><code>satellite</code></td>
         * <td><code>2</code></td>
         * <td>Satellite maps with no labels.</td>
         * </tr>
         * <tr>
         * <td><code>terrain</code></td>
         * <td><code>3</code></td>
         * <td>Terrain maps.</td>
         * </tr>
         * <tr>
         * <td><code>hybrid</code></td>
         * <td><code>4</code></td>
         * <td>Satellite maps with a transparent layer of major streets.</td>
         * </tr>
         * </table>
         *
         * <p>
         * This symbol is the offset of the <code>com.homeguard:mapType</code>
         * attribute's value within the {@link #MapAttrs} array.
         *
         * @attr name android:mapType
         */
        public static final int MapAttrs_mapType = 0;
        /**
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "
         * <code>false</code>".
         *
         * <p>
         * This symbol is the offset of the <code>com.homeguard:uiCompass</code>
         * attribute's value within the {@link #MapAttrs} array.
         *
         * @attr name android:uiCompass
         */
        public static final int MapAttrs_uiCompass = 6;
        /**
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "
         * <code>false</code>".
         *
         * <p>
         * This symbol is the offset of the
         * <code>com.homeguard:uiRotateGestures</code> attribute's value within
         * the {@link #MapAttrs} array.
         *
         * @attr name android:uiRotateGestures
         */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "
         * <code>false</code>".
         *
         * <p>
         * This symbol is the offset of the
         * <code>com.homeguard:uiScrollGestures</code> attribute's value within
         * the {@link #MapAttrs} array.
         *
         * @attr name android:uiScrollGestures
         */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "
         * <code>false</code>".
         *
         * <p>
         * This symbol is the offset of the
         * <code>com.homeguard:uiTiltGestures</code> attribute's value within
         * the {@link #MapAttrs} array.
         *
         * @attr name android:uiTiltGestures
         */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "
         * <code>false</code>".
         *
         * <p>
         * This symbol is the offset of the
         * <code>com.homeguard:uiZoomControls</code> attribute's value within
         * the {@link #MapAttrs} array.
         *
         * @attr name android:uiZoomControls
         */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "
         * <code>false</code>".
         *
         * <p>
         * This symbol is the offset of the
         * <code>com.homeguard:uiZoomGestures</code> attribute's value within
         * the {@link #MapAttrs} array.
         *
         * @attr name android:uiZoomGestures
         */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "
         * <code>false</code>".
         *
         * <p>
         * This symbol is the offset of the
         * <code>com.homeguard:useViewLifecycle</code> attribute's value within
         * the {@link #MapAttrs} array.
         *
         * @attr name android:useViewLifecycle
         */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
         * <p>
         * Must be a boolean value, either "<code>true</code>" or "
         * <code>false</code>".
         *
         * <p>
         * This symbol is the offset of the <code>com.homeguard:zOrderOnTop</code>
         * attribute's value within the {@link #MapAttrs} array.
         *
         * @attr name android:zOrderOnTop
         */
        public static final int MapAttrs_zOrderOnTop = 13;
    }
}
