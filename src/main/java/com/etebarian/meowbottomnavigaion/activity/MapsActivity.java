package com.etebarian.meowbottomnavigaion.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver;
import com.etebarian.meowbottomnavigaion.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ConnectivityReceiver.ConnectivityReceiverListener {


    protected BroadcastReceiver mNetworkReceiver = null;
    private GoogleMap mMap;
    private AppCompatEditText edtTitle;
    private TextView tvSend;
    private ImageView ivBack;
    private Intent intent;
    private String latitude = "";
    private String longitude = "";
    private String title = "";
    private LatLng latLng;
    private String latlongTitle = "";
    private String completeLatLongTitle = "";
    private String newLatLngMessage = "";
    private String newLatLngMessageForQB = "";
    private String titleForQB = "";
    private LinearLayout linMap;
    private boolean isViewPurpose = false;
    private boolean zoomOnceOnly = false;
    private String strLatitude = "";
    private String strLongitude = "";
    private String strMessage = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        try {
            intent = getIntent();
            mNetworkReceiver = new ConnectivityReceiver();
            ConnectivityReceiver.connectivityReceiverListener = this;
            if (intent.hasExtra("isViewPurpose")) {
                isViewPurpose = intent.getBooleanExtra("isViewPurpose", false);
                strLatitude = intent.getStringExtra("latitude");
                strLongitude = intent.getStringExtra("longitude");
                strMessage = intent.getStringExtra("message");
            }
            Log.e("tagLocation", "isViewPurpose " + String.valueOf(isViewPurpose));
            Log.e("tagLocation", "strLatitude " + strLatitude);
            Log.e("tagLocation", "strLongitude " + strLongitude);
            Log.e("tagLocation", "strMessage " + strMessage);
            // Obtain the SupportMapFragment and get notified when the map is ready to be used.
            edtTitle = (AppCompatEditText) findViewById(R.id.edtTitle);
            tvSend = (TextView) findViewById(R.id.tvSend);
            ivBack = (ImageView) findViewById(R.id.ivback);
            linMap = (LinearLayout) findViewById(R.id.linMap);
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);

            tvSend.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (edtTitle.getText() != null) {
                        title = edtTitle.getText().toString().trim();
                        if (title.length() == 0) {
                            Utils.showAlertMessage(MapsActivity.this, getString(R.string.hnt_enter_title));

                        } else if (completeLatLongTitle.length() == 0) {
                            Utils.showAlertMessage(MapsActivity.this, getString(R.string.err_select_location));

                        } else {
                            Utils.getInstance().hideKeyboardFrom(MapsActivity.this, edtTitle);
                            Utils.getInstance().hideKeyboard(MapsActivity.this);
                            title = edtTitle.getText().toString();
                            newLatLngMessage = latLng.latitude + "*lqpz*" +
                                    latLng.longitude + "*lqpz*" + title;
                            newLatLngMessageForQB = "https://maps.googleapis.com/maps/api/staticmap?center="
                                    + latLng.latitude + ","
                                    + latLng.longitude +
                                    "&zoom=15&size=200x200&sensor=false&key="
                                    + getString(R.string.g_api_key) + "";
                            titleForQB = title;
                            completeLatLongTitle = latlongTitle + "***" + title;
                            setResult();
                        }
                    }
                }
            });

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            if (isViewPurpose) {
                linMap.setEnabled(false);
                linMap.setClickable(false);
                linMap.setFocusableInTouchMode(false);
                edtTitle.setEnabled(false);
                edtTitle.setClickable(false);
                edtTitle.setFocusable(false);
                edtTitle.setText(strMessage);
                tvSend.setVisibility(View.GONE);
            } else {
                linMap.setEnabled(false);
                linMap.setClickable(false);
                linMap.setFocusableInTouchMode(false);
            }
        } catch (Exception e) {
        }
    }

    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", "");
        intent.putExtra("LOCATION_MSG", newLatLngMessageForQB);
        intent.putExtra("latitude", String.valueOf(latLng.latitude));
        intent.putExtra("longitude", String.valueOf(latLng.longitude));
        intent.putExtra("completeLatLongTitle", titleForQB);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * This is where we can add markers or lines, add listeners or move the camera.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @SuppressWarnings("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    buildGoogleApiClient();
                    mMap.setMyLocationEnabled(true);
                }
            } else {
                buildGoogleApiClient();
                mMap.setMyLocationEnabled(true);
            }
            mMap.clear();
            if (isViewPurpose) {
                if (strLatitude != null && !TextUtils.isEmpty(strLatitude) && strLongitude != null && !TextUtils.isEmpty(strLongitude)) {
                    latLng = new LatLng(Double.parseDouble(strLatitude), Double.parseDouble(strLongitude));
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.title("Current Position");
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                    mCurrLocationMarker = mMap.addMarker(markerOptions);
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    mMap.animateCamera(CameraUpdateFactory.zoomTo(10));
                }
            } else {
                mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                    @Override
                    public void onCameraMove() {
                        latLng = mMap.getCameraPosition().target;
                        mMap.clear();
                        if(latLng!=null && latLng.latitude!=0 && latLng.longitude!=0) {
                            mMap.addMarker(new MarkerOptions().position(latLng));

                            Log.d("CurrentLatLong", "MarkerOptions Lat : " + latLng.latitude + ", Longitude : " + latLng.longitude);
                            newLatLngMessage = latLng.latitude + "*lqpz*" +
                                    latLng.longitude + "*lqpz*" + title;

                            completeLatLongTitle = latlongTitle + "***" + title;
                            titleForQB = title;
                            latlongTitle = latLng.latitude + "," + latLng.longitude;
                            Log.d("onMapClick", "Lt : " + latLng.latitude + ", lon :" + latLng.longitude);
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @SuppressWarnings("MissingPermission")
    @Override
    public void onConnected(Bundle bundle) {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(10000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi
                    .requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        //place marker at current position

        try {
            if (isViewPurpose) {
                if (strLatitude != null && !TextUtils.isEmpty(strLatitude) && strLongitude != null && !TextUtils.isEmpty(strLongitude)) {
                    latLng = new LatLng(Double.parseDouble(strLatitude), Double.parseDouble(strLongitude));
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.title("Current Position");
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                    mCurrLocationMarker = mMap.addMarker(markerOptions);
                    // If the map has not yet been zoomed, only will be call few times and zoom 1 time
                    if(!zoomOnceOnly){
                        zoomOnceOnly = true;
                        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                        mMap.animateCamera(CameraUpdateFactory.zoomTo(10));
                    }
                }
            } else {
                mLastLocation = location;
                mMap.clear();
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title("Current Position");
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                mMap.addMarker(markerOptions);


                // If the map has not yet been zoomed, only will be call few times and zoom 1 time
                if (!zoomOnceOnly) {
                    zoomOnceOnly = true;
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()), 18));
                }

                Log.d("CurrentLatLong", "onLocationChanged Lat : " + location.getLatitude() + ", Longitude : " + location.getLongitude());

                latlongTitle = location.getLatitude() + "," + location.getLongitude();

                newLatLngMessage = location.getLatitude() + "*lqpz*" +
                        location.getLongitude() + "*lqpz*" + title;
                completeLatLongTitle = latlongTitle + "***" + title;
                titleForQB = title;
                if (mGoogleApiClient != null) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (Utils.getInstance().isInternetAvailable(this)) {
                Utils.getInstance().dismissInternetDialog();
            }
            registerNetworkBroadcastForNougat();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterNetworkBroadcast();
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * <p>Method to register <code>runtime</code> broadcast receiver for
     * connectivity changes.</p>
     */
    private void registerNetworkBroadcastForNougat() {

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            if (mNetworkReceiver != null) {
                registerReceiver(mNetworkReceiver, intentFilter);
            }

        } catch (Exception ex) {

        }
    }

    /**
     * <p>Method to unregister the <code>runtime</code> broadcast receiver for
     * connectivity changes.</p>
     */
    private void unRegisterNetworkBroadcast() {
        try {

            if (mNetworkReceiver != null) {
                unregisterReceiver(mNetworkReceiver);
            }

        } catch (Exception ex) {
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isFinishing()) {
            if (!isConnected) {
                Utils.getInstance().showInternetAlertDialog(this);
            } else {
                Utils.getInstance().dismissInternetDialog();
            }
        }
    }

    LocationRequest mLocationRequest;

    GoogleApiClient mGoogleApiClient;

    Marker mCurrLocationMarker;

    Location mLastLocation;
}
