/*
 * Runs the chat screen for one order between a customer and the agent handling it, and also lets
 * either side act on the order's status. onCreate calls ini, which binds the views, builds the
 * message adapter and finds the order from the intent. It then loads the order from the API and
 * subscribes to the order's messages node in Firebase. The shared fields mOrder, orderId and
 * isUser decide which header, action buttons and status panels show; onResume, onChange and the
 * arrive and deliver calls all refetch the order and redraw these views. Sent messages are shown
 * locally at once, and the Firebase listener later replaces the list with the server copy.
 */
package com.share.aloo.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.common.base.Strings;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.share.aloo.Adapters.ChatMessageAdapter;
import com.share.aloo.BottomSheetAgent.CreateInvoiceDialog;
import com.share.aloo.BottomSheetsClient.CancelOrderBSFragment;
import com.share.aloo.BottomSheetsClient.OrderInvoiceBSFragment;
import com.share.aloo.BottomSheetsClient.RateAgentBSFragment;
import com.share.aloo.General.OnOrderChangeStatus;
import com.share.aloo.General.ShowDialogListener;
import com.share.aloo.Models.ChatMessage;
import com.share.aloo.Models.Order;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.Constants;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.StaticMethods;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import net.alhazmy13.gota.Gota;

/**
 * Implements OnOrderChangeStatus so that other screens can report a status change; onChange then
 * refetches the order and redraws the status views.
 */
public class ChatActivity extends LangBaseActivity implements OnOrderChangeStatus {

    @BindView(R.id.img_attach)
    ImageView imgAttach;
    @BindView(R.id.edit_message)
    EditText editMessage;
    @BindView(R.id.img_send)
    ImageView imgSend;
    @BindView(R.id.relative_img_attach)
    RelativeLayout relativeImgAttach;
    @BindView(R.id.img_delete_attach)
    ImageView imgDeleteAttach;
    @BindView(R.id.img_attach_view)
    RoundedImageView imgAttachView;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.img_agent)
    RoundedImageView imgAgent;
    @BindView(R.id.tv_agent_name)
    TextView tvAgentName;
    @BindView(R.id.img_call)
    ImageView imgCall;
    @BindView(R.id.img_map)
    ImageView imgMap;
    @BindView(R.id.img_center)
    RoundedImageView imgCenter;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rbar_review)
    ScaleRatingBar rbarReview;
    @BindView(R.id.img_cancel)
    ImageView imgCancel;
    @BindView(R.id.relative_call)
    RelativeLayout relativeCall;
    @BindView(R.id.relative_delivered)
    RelativeLayout relativeDelivered;
    @BindView(R.id.tv_arrived)
    TextView tvArrived;
    @BindView(R.id.tv_delivered)
    TextView tvDelivered;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.relative_received)
    RelativeLayout relativeReceived;
    @BindView(R.id.tv_received)
    TextView tvReceived;
    @BindView(R.id.relative_arrived)
    RelativeLayout relativeArrived;
    @BindView(R.id.relative_order_invoice)
    RelativeLayout relativeOrderInvoice;
    @BindView(R.id.tv_order_invoice)
    TextView tvOrderInvoice;
    @BindView(R.id.relative_export_invoice)
    RelativeLayout relativeExportInvoice;
    @BindView(R.id.tv_export_invoice)
    TextView tvExportInvoice;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.linear_chat)
    LinearLayout linearChat;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;

    /**
     * Holds the messages newest first, with index 0 the newest. The adapter gets this same list,
     * so every change must be followed by a notify call.
     */
    private ArrayList<ChatMessage> mList;
    private ChatMessageAdapter adapter;
    private Activity mActivity;
    private PreferenceClass preferenceClass;
    /**
     * Local path of the chosen image, or "" when none is chosen. sendMessage treats an empty value
     * as a text message and any other value as an image message.
     */
    private String attach = "";
    /**
     * True when the signed-in user is not the order's agent. It chooses whose name, photo and
     * phone appear in the header and which status panels are used.
     */
    private boolean isUser;
    /**
     * Set from the bundle or from the notification string. It is overwritten with mOrder's id
     * whenever a serialized order arrives in the bundle.
     */
    private int orderId;
    /**
     * Set only on the notification path; the back button then opens MainActivity instead of simply
     * finishing.
     */
    private boolean isFromNotification;
    private Order mOrder;
    /**
     * Kept with chatListener so that onDestroy can detach the listener from the same reference.
     */
    private DatabaseReference mDatabase;
    private ValueEventListener chatListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // ini must run before the send listener is set, because ButterKnife.bind inside it is what
        // fills imgSend.
        ini();
        imgSend.setOnClickListener(v -> {
            sendMessage();
        });
    }

    /**
     * Subscribes to messages/<orderId> until the activity is destroyed. Every change to that
     * node rebuilds the whole list from scratch, not just the new entries.
     */
    private void getChats() {
        // Uses mOrder's id when an order object is known, otherwise orderId. For example, order 42
        // reads messages/42.
        mDatabase = FirebaseDatabase.getInstance().getReference().child("messages")
                .child((mOrder != null ? mOrder.getId() : orderId) + "");
        chatListener = mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.v("dataError", dataSnapshot.toString());
                // Each snapshot carries every child of the node, so the list is rebuilt rather
                // than appended to; this also drops any local copies that sendMessage added.
                mList.clear();
                progress.setVisibility(View.GONE);
                if (dataSnapshot.exists()) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        ChatMessage chatMessage = snapshot.getValue(ChatMessage.class);
                        // Server copies are marked as sent, unlike the local copy, which
                        // sendMessage marks false. requireNonNull throws if a child cannot be
                        // mapped to ChatMessage.
                        Objects.requireNonNull(chatMessage).setSend(true);
                        mList.add(chatMessage);
                    }
                    // Firebase returns children ordered by key, so reversing puts the last child
                    // at position 0, which is where the list scrolls to.
                    Collections.reverse(mList);
                    adapter.notifyDataSetChanged();
                    rvItems.scrollToPosition(0);
                    if (mList.size() == 0) {
                        txtNoData.setVisibility(View.VISIBLE);
                    } else {
                        txtNoData.setVisibility(View.GONE);
                    }
                } else {
                    txtNoData.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled listener, for example on a permission error, only shows and logs the
                // message. It does not retry.
                Toast.makeText(mActivity, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                Log.v("dataError", databaseError.getMessage());
                Log.v("dataError", databaseError.getDetails());

            }
        });
    }

    private void sendMessage() {
        // Sends when either an attachment or text is present. An image with an empty text box
        // sends message "" with type "image".
        if (!attach.isEmpty() || !(editMessage.getText().length() == 0)) {
            txtNoData.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            ChatMessage mMessage = new ChatMessage();
            mMessage.setMessage(editMessage.getText().toString().isEmpty() ? "" : editMessage.getText().toString());
            mMessage.setFrom_user_id(preferenceClass.getUser().getId());
            mMessage.setSend(false);
            mMessage.setImage(attach);
            mMessage.setType(Strings.isNullOrEmpty(attach) ? "text" : "image");
            // The timestamp comes from the device clock; the server copy that later replaces this
            // entry carries its own values.
            mMessage.setCreated_at(StaticMethods.getTimeNow());

            // Shows the message at the top before the server call returns. This local entry stays
            // until the next Firebase snapshot rebuilds the list.
            mList.add(0, mMessage);
            adapter.isForSend(true);
            adapter.notifyItemInserted(0);
            editMessage.setText("");
            // Cleared only after the path was copied into mMessage, so the next send does not
            // repeat the image.
            attach = "";
            relativeImgAttach.setVisibility(View.GONE);
            rvItems.scrollToPosition(0);
            sendMessageUser(mMessage);

        }
    }

    private void sendMessageUser(ChatMessage mMessage) {

        // Sends only isUser, orderId, the text and the image path. Nothing here touches mList; a
        // success shows up through the Firebase listener, and a failure only opens a dialog.
        new ApiMethods(mActivity, false).jsonSendMessage(isUser, orderId, mMessage.getMessage(), mMessage.getImage(), new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (!result.isStatus()) {
                    LoadingAndDialog.responseDialog(mActivity, result.getMessage());
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                LoadingAndDialog.responseDialog(mActivity, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void getOrderDetails() {
        new ApiMethods(mActivity, false).jsonGetOrderDetails(orderId, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    // Replaces mOrder with the fresh server copy. The click lambdas read mOrder
                    // when clicked, so they see this copy.
                    mOrder = (Order) result.getData();
                    adapter.notifyDataSetChanged();
                    // Compares ids to find the side. For example, with agent 7 and signed-in user
                    // 7, isUser is false (agent view); with signed-in user 12, it is true.
                    isUser = mOrder.getAgent().getId() == preferenceClass.getUser().getId() ? false : true;
                    // Must follow the isUser assignment, since every branch in fillData depends on
                    // it.
                    fillData();
                    Log.v("getOrderDetails", new Gson().toJson(mOrder));
                } else {
                    StaticMethods.showToastError(result.getMessage(), mActivity);
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                StaticMethods.showToastError(msg, mActivity);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Needs mOrder to be non-null and isUser to be set. It runs after each successful
     * getOrderDetails, which includes every onResume.
     */
    private void fillData() {
        showItemAndHide();
        checkRate();

        // Shows the other party: a customer sees the agent and an agent sees the customer.
        tvAgentName.setText((isUser ? mOrder.getAgent() : mOrder.getUser()).getName());
        StaticMethods.LoadImage((isUser ? mOrder.getAgent() : mOrder.getUser()).getImage(), imgAgent, true);

        // Resolves the phone number at click time, so after a refresh it dials from the current
        // order.
        imgCall.setOnClickListener(v -> StaticMethods.openDial((isUser ? mOrder.getAgent() : mOrder.getUser()).getMobile(), mActivity));
        imgMap.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("order_id", orderId);
            // Customers go to the agent-tracking screen and agents to the order-location screen;
            // both receive orderId under "order_id".
            if (isUser) {
                StaticMethods.openActivityWithData(mActivity, AgentTrackingActivity.class, bundle, false);

            } else {
                StaticMethods.openActivityWithData(mActivity, OrderLocationActivity.class, bundle, false);
            }
        });
        // A value of 0 means a place order, which shows the place's name, rating and image. Any
        // other value shows the generic package header and hides the rating bar.
        if (mOrder.getIsPackage() == 0) {
            tvName.setText(mOrder.getPlace().getName());
            rbarReview.setRating(mOrder.getPlace().getRating_average());
            StaticMethods.LoadImage(mOrder.getPlace().getImage(), imgCenter, false);
        } else {
            rbarReview.setVisibility(View.GONE);
            tvName.setText(getString(R.string.order_chat));
            imgCenter.setImageResource(R.drawable.ic_pkg);
        }

    }

    private void showItemAndHide() {
        // Cancel shows only while the order is ACCEPTED. INVISIBLE rather than GONE keeps its
        // space in the header.
        imgCancel.setVisibility(mOrder.getStatus().equals("ACCEPTED") ? View.VISIBLE : View.INVISIBLE);
        if (isUser) {
            // For customers, a COMPLETED order shows the invoice and hides the message input, and
            // a CANCELLED order hides both. Other statuses hide only the invoice.
            if (mOrder.getStatus().equals("COMPLETED")) {
                relativeOrderInvoice.setVisibility(View.VISIBLE);
                linearChat.setVisibility(View.GONE);
            } else if (mOrder.getStatus().equals("CANCELLED")) {
                relativeOrderInvoice.setVisibility(View.GONE);
                linearChat.setVisibility(View.GONE);
            } else {
                relativeOrderInvoice.setVisibility(View.GONE);
            }
            // The agent-only action panels are always hidden for customers, whatever the status.
            relativeExportInvoice.setVisibility(View.GONE);
            relativeReceived.setVisibility(View.GONE);
            relativeArrived.setVisibility(View.GONE);
            relativeDelivered.setVisibility(View.GONE);
        } else {
            // Agent flow: ACCEPTED shows export invoice (for a place order) or received (for a
            // package). Then INVOICE_EXPORTED or PACKAGE_ORDER_RECEIV shows arrived, ARRIVED shows
            // delivered, and after that the order is COMPLETED. Received shows only on ACCEPTED;
            // for any other status not listed the views stay as they were.
            relativeReceived.setVisibility(View.GONE);
            switch (mOrder.getStatus()) {
                case "ACCEPTED":
                    relativeArrived.setVisibility(View.GONE);
                    relativeDelivered.setVisibility(View.GONE);
                    if (mOrder.getIsPackage() == 0) {
                        relativeExportInvoice.setVisibility(View.VISIBLE);
                    } else {
                        relativeReceived.setVisibility(View.VISIBLE);
                    }
                    break;
                case "ARRIVED":
                    relativeExportInvoice.setVisibility(View.GONE);
                    relativeArrived.setVisibility(View.GONE);
                    relativeDelivered.setVisibility(View.VISIBLE);
                    break;
                case "INVOICE_EXPORTED":
                case "PACKAGE_ORDER_RECEIV":
                    relativeExportInvoice.setVisibility(View.GONE);
                    relativeReceived.setVisibility(View.GONE);
                    relativeArrived.setVisibility(View.VISIBLE);
                    relativeDelivered.setVisibility(View.GONE);
                    break;
                case "COMPLETED":
                    relativeOrderInvoice.setVisibility(View.VISIBLE);
                    relativeExportInvoice.setVisibility(View.GONE);
                    relativeArrived.setVisibility(View.GONE);
                    relativeDelivered.setVisibility(View.GONE);
                    linearChat.setVisibility(View.GONE);
                    break;
                case "CANCELLED":
                    relativeOrderInvoice.setVisibility(View.GONE);
                    relativeExportInvoice.setVisibility(View.GONE);
                    relativeArrived.setVisibility(View.GONE);
                    relativeDelivered.setVisibility(View.GONE);
                    linearChat.setVisibility(View.GONE);
                    break;
                case "DELIVERED":
                    relativeExportInvoice.setVisibility(View.GONE);
                    relativeArrived.setVisibility(View.GONE);
                    relativeDelivered.setVisibility(View.GONE);
                    break;
            }


        }
    }

    /**
     * Opens the rating sheet when the order is COMPLETED and the current side has not rated yet.
     * Because fillData runs on every resume, the sheet shows again on each resume until the
     * server's rated flag changes.
     */
    private void checkRate() {
        Log.v("checkRate", "yest");
        if (mOrder != null && mOrder.getStatus().equals("COMPLETED")) {
            if (isUser && mOrder.getIs_agent_rated() == 0) {
                new RateAgentBSFragment().newInstanceFragment(orderId).showNow(getSupportFragmentManager(), "");
            } else if (!isUser && mOrder.getIs_customer_rated() == 0) {
                new RateAgentBSFragment().newInstanceFragment(orderId).showNow(getSupportFragmentManager(), "");
            }
            // Tells the adapter that the order is finished, whether or not the rating sheet was
            // shown.
            if (adapter != null)
                adapter.setOrderComplete(true);
        }
    }

    /**
     * Registers the listeners once, at the end of ini. Each lambda reads mOrder, orderId and
     * isUser when clicked, not when registered.
     */
    private void iniItems() {
        imgAttach.setOnClickListener(v -> {
            chooseImage();
        });
        tvDelivered.setOnClickListener(v -> showConfirmBopUpDelivery());

        tvArrived.setOnClickListener(v -> showConfirmBopUpArrive());
        imgBack.setOnClickListener(v -> {
            if (isFromNotification) {
                StaticMethods.openActivity(mActivity, MainActivity.class, true);
            } else {
                finish();
            }
        });
        imgDeleteAttach.setOnClickListener(v -> {
            attach = "";
            relativeImgAttach.setVisibility(View.GONE);
        });
        // The cancel sheet gets isUser so that it knows which side is cancelling.
        imgCancel.setOnClickListener(v -> new CancelOrderBSFragment().fragmentInstance(orderId, isUser).showNow(getSupportFragmentManager(), ""));
        tvOrderInvoice.setOnClickListener(v -> new OrderInvoiceBSFragment().newInstanceFragment(orderId).showNow(getSupportFragmentManager(), ""));
        // Export invoice and received open the same invoice dialog, passing the whole current
        // order serialized as JSON.
        tvExportInvoice.setOnClickListener(v -> new CreateInvoiceDialog().getInstance(new Gson().toJson(mOrder)).showNow(getSupportFragmentManager(), ""));
        tvReceived.setOnClickListener(v -> new CreateInvoiceDialog().getInstance(new Gson().toJson(mOrder)).showNow(getSupportFragmentManager(), ""));
    }

    /**
     * Asks the agent to confirm; only the positive button calls agentDeliverOrder, and cancel does
     * nothing.
     */
    private void showConfirmBopUpDelivery() {
        StaticMethods.showCustomDialog(mActivity,
                0,
                mActivity.getString(R.string.delivered_content),
                mActivity.getString(R.string.are_you_delivered_content),
                mActivity.getString(R.string.yes),
                mActivity.getString(R.string.cancel),
                new ShowDialogListener() {
                    @Override
                    public void onPositive() {
                        agentDeliverOrder();
                    }

                    @Override
                    public void onNegative() {

                    }
                });

    }

    /**
     * On success it refetches the order so that the panels move past ARRIVED, and it opens the
     * invoice sheet for the delivered order.
     */
    private void agentDeliverOrder() {
        new ApiMethods(mActivity, true).jsonAgentDeliveredOrder(mOrder.getId(), new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    getOrderDetails();
                    StaticMethods.showToastSuccess(result.getMessage(), mActivity);
                    new OrderInvoiceBSFragment().newInstanceFragment(mOrder.getId()).showNow(getSupportFragmentManager(), "");
                } else {
                    StaticMethods.showToastError(result.getMessage(), mActivity);
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                StaticMethods.showToastError(msg, mActivity);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Asks the agent to confirm arriving; only the positive button calls agentArrive.
     */
    private void showConfirmBopUpArrive() {
        StaticMethods.showCustomDialog(mActivity,
                0,
                mActivity.getString(R.string.arrive_location),
                mActivity.getString(R.string.are_you_in_order_location),
                mActivity.getString(R.string.yes),
                mActivity.getString(R.string.cancel),
                new ShowDialogListener() {
                    @Override
                    public void onPositive() {
                        agentArrive();
                    }

                    @Override
                    public void onNegative() {

                    }
                });

    }

    /**
     * On success it refetches the order, which moves the agent panels from arrived to delivered.
     */
    private void agentArrive() {
        new ApiMethods(mActivity, true).jsonAgentArrive(mOrder.getId(), new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    getOrderDetails();
                    StaticMethods.showToastSuccess(result.getMessage(), mActivity);
                } else {
                    StaticMethods.showToastError(result.getMessage(), mActivity);
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                StaticMethods.showToastError(msg, mActivity);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Asks for camera and storage permissions together and opens the picker only if all three are
     * granted. Any denial leaves the screen unchanged.
     */
    private void chooseImage() {
        new Gota.Builder(mActivity)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestId(1)
                .setListener((requestId, result) -> {
                    if (result.isAllGranted()) {
                        getPicture();
                    }
                }).check();
    }

    /**
     * Single-image picker (multiple mode off, max size 1). Request code 100 must match the check
     * in onActivityResult, or the chosen image is ignored.
     */
    private void getPicture() {
        ImagePicker.with(this)
                .setToolbarColor("#FFFFFF")
                .setStatusBarColor("#EF5E2E")
                .setToolbarTextColor("#110028")
                .setToolbarIconColor("#110028")
                .setProgressBarColor("#EF5E2E")
                .setBackgroundColor("#212121")
                .setCameraOnly(false)
                .setMultipleMode(false)
                .setFolderMode(false)
                .setShowCamera(true)
                .setImageTitle(getString(R.string.gallary))
                .setDoneTitle(getString(R.string.done_2))
                .setMaxSize(1)
                .setSavePath("ImagePicker")
                .setAlwaysShowDoneButton(true)
                .setRequestCode(100)
                .setKeepScreenOn(true)
                .start();
    }

    /**
     * Binding and creating the adapter come before any loading, because getChats writes into mList
     * and the adapter.
     */
    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        preferenceClass = new PreferenceClass(mActivity);
        iniAdapters();
        // There are two entry paths: a "bundle_extra" bundle from inside the app, or plain extras
        // from a notification.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle_extra");
            if (bundle != null) {
                orderId = bundle.getInt("order_id");
                // Gson returns null when "item_object" is missing, and then the order is fetched
                // from the API instead.
                mOrder = new Gson().fromJson(bundle.getString("item_object"), Order.class);
                if (mOrder != null) {
                    orderId = mOrder.getId();
                    isUser = mOrder.getAgent().getId() == preferenceClass.getUser().getId() ? false : true;

                    // Only the status panels are drawn here; the header is filled by fillData when
                    // onResume's getOrderDetails succeeds.
                    showItemAndHide();
                } else {
                    getOrderDetails();

                }
                getChats();
            } else {
                // Opened from a notification: the order id arrives as a string extra
                Bundle bundleActivity = getIntent().getExtras();
                if (bundleActivity != null) {
                    if (bundleActivity.getString("order_id") != null) {
                        // parseInt throws NumberFormatException if the extra is not a plain
                        // integer.
                        orderId = Integer.parseInt(bundleActivity.getString("order_id"));
                        isFromNotification = true;
                        getOrderDetails();
                        getChats();
                    }
                }
            }
        }

        // Runs on every path, even when no order id was found and no data was loaded.
        iniItems();

    }

    private void iniAdapters() {
        mList = new ArrayList<>();
        adapter = new ChatMessageAdapter(mActivity, mList, preferenceClass.getUser().getId());
        rvItems.setAdapter(adapter);
        // viewType 0 opens an attached image, 9 opens directions, anything else opens the invoice
        adapter.setOnItemClickListener((view, viewType, position, item) -> {
            if (viewType == Constants.SHOW_ITEM) {
                showZoomImage(item.getImage());
            } else if (viewType == Constants.SHOW_MAP) {
                // Map clicks do nothing until the order has loaded.
                if (mOrder != null) {
                    // A package order navigates to the order's own coordinates; a place order
                    // navigates to the place's coordinates.
                    if (mOrder.getIsPackage() == 1) {
                        StaticMethods.openDirection(mActivity, mOrder.getLatitude(), mOrder.getLongitude());
                    } else {
                        StaticMethods.openDirection(mActivity, mOrder.getPlace().getLatitude(), mOrder.getPlace().getLongitude());
                    }
                }
            } else {
                payNow();
            }
        });

    }

    /**
     * Opens the invoice sheet for orderId; used for adapter clicks that are neither image nor map.
     */
    private void payNow() {
        new OrderInvoiceBSFragment().newInstanceFragment(orderId).showNow(getSupportFragmentManager(), "");
    }

    /**
     * Shows the image in a zoomable PhotoView dialog; the dialog has no buttons of its own.
     */
    private void showZoomImage(String attach) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_custom_layout, null);
        PhotoView photoView = dialogView.findViewById(R.id.imageView);
        StaticMethods.LoadImage(attach, photoView, false);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Handles only the picker's code 100. The first image's path becomes the pending
        // attachment and its preview is shown until it is sent or deleted.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> image_uris = data.getParcelableArrayListExtra("ImagePickerImages");
            if (image_uris != null && image_uris.size() > 0) {

                Glide.with(mActivity).load(image_uris.get(0).getPath()).into(imgAttachView);
                attach = image_uris.get(0).getPath();
                relativeImgAttach.setVisibility(View.VISIBLE);
                Log.v("imgPath", attach);

            }

        }
        // Called for every request code, including those this method ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onChange(Object o) {
        // Any reported status change refetches the order, which redraws the panels and may show
        // the rating sheet.
        getOrderDetails();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The "isActive" preference is set false in onPause and onDestroy and true in onResume, so
        // it records whether this screen is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isActive", false).apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // chatListener stays null when no order id was found, because getChats never ran.
        // mDatabase is set on the same path, so the call is safe when the guard passes.
        if (chatListener != null) {
            mDatabase.removeEventListener(chatListener);
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isActive", false).apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isActive", true).apply();
        // Runs on every resume, including the first one right after onCreate, so the header and
        // panels always reflect the server's current status.
        getOrderDetails();
    }


}
