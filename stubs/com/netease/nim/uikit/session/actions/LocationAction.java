/*
 * Stand-in for the NetEase IM UI kit (not served here): the input panel's location action; it asks
 * the app's LocationProvider for a place and sends it as a location message.
 */
package com.netease.nim.uikit.session.actions;

import com.netease.nim.uikit.LocationProvider;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;

public class LocationAction extends BaseAction {

    public LocationAction() {
        super(android.R.drawable.ic_menu_mylocation, R.string.nim_input_panel_location);
    }

    @Override
    public void onClick() {
        LocationProvider provider = NimUIKit.getLocationProvider();
        if (provider == null) {
            return;
        }
        provider.requestLocation(getActivity(), new LocationProvider.Callback() {
            @Override
            public void onSuccess(double longitude, double latitude, String address) {
                sendMessage(MessageBuilder.createLocationMessage(getAccount(), getSessionType(), latitude, longitude, address));
            }
        });
    }
}
