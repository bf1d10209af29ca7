/*
 * Drives a slider control that arms, partially arms or disarms one partition, the whole system
 * (partition ID -1) or one arming group. A draggable handle snaps to one of three squares, and
 * each settled move is checked against RGSystem's arm and disarm restrictions before a request
 * goes out through WURequestClient. A tap on a square, or a drag released near one, calls
 * fixElementPositionForStaus, which records the previous status and animates the handle.
 * onAnimationEnd then either rolls back a refused move or disables the handle, shows the progress
 * bar and starts performOperationForPartitionIfReady, which may ask for a PIN, show a not-ready
 * dialog or bypass one open zone before setSystemStatus sends a CPArm or CPPartArm request.
 * onRequestDone and onRequestFaild receive the result, update RGSystem's cache and call
 * arrangeElementInPositionAfterOperation to re-enable the handle at the cached status.
 */
package com.fendavel.irisco.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.wurequest.client.ArrayOfGroupStsOrCtrl;
import com.eltanix.wurequest.client.ArrayOfPartStsOrCtrl;
import com.eltanix.wurequest.client.ArrayOfTCPZone;
import com.eltanix.wurequest.client.CPArmResponse;
import com.eltanix.wurequest.client.CPPartArmResponse;
import com.eltanix.wurequest.client.CPSetZoneBypassStatusResponse;
import com.eltanix.wurequest.client.ExtendedCPStatus;
import com.eltanix.wurequest.client.GroupState;
import com.eltanix.wurequest.client.GroupStsOrCtrl;
import com.eltanix.wurequest.client.PartArmState;
import com.eltanix.wurequest.client.PartReadyState;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TCPZone;
import com.eltanix.wurequest.client.TSysStatus;
import com.eltanix.wurequest.client.TZStatus;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.irisco.R;
import com.fendavel.irisco.dialogs.DialogManager;
import com.fendavel.irisco.dialogs.PinCodeDialog;
import com.fendavel.irisco.dialogs.RiscoAlertDialog;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import java.util.ArrayList;

public class SecurityElementLayout extends LinearLayout implements Animator.AnimatorListener, View.OnTouchListener, WURequestClientListener, RiscoAlertDialog.OnButtonPressedListener {
    private final String TAG = SecurityElementLayout.class.getSimpleName();

    /**
     * Raw screen X where the current touch went down. ACTION_UP compares it with the release point
     * to tell a tap from a drag.
     */
    private int firstX;
    /**
     * Raw X of the last move that was actually applied to the handle. A blocked move does not
     * update it, so its distance is added to the next allowed move: with prevX 100, a blocked
     * event at 95 and then one at 110 shift the margin by 10.
     */
    private int prevX;
    /**
     * Sentinel passed as the left margin to fixElementPositionForStaus, meaning "read the handle's
     * current leftMargin from its layout params".
     */
    public static final int LookForYouself = -9999;
    /**
     * mStatus is the status the handle shows or is moving to. mOldStatus holds the status before
     * the latest fixElementPositionForStaus, so onAnimationEnd can snap back to it.
     */
    private SecurityElementStatus mStatus, mOldStatus;
    /**
     * actionPerformed marks a move started on this element, and only that flag sends a request.
     * globalActionPerformed is set from outside and only makes the element show progress, disable
     * itself and show restriction dialogs. Both are cleared in opperationForElementDone.
     */
    private boolean actionPerformed, globalActionPerformed;
    /**
     * partitionID -1 stands for the whole system in every branch below that tests it. groupID is
     * used only when isGroup is true.
     */
    private int partitionID, groupID;
    private ProgressBar progressBar;
    private RelativeLayout draggableButton;
    private ImageButton partButton;
    private ImageView leftArrow, rightArrow;
    private SecurityElementListener securityElementListener;
    private Activity activity;
    private boolean isGroup;

    /**
     * Open zones of the partition, filled just before this element is passed as the listener of
     * the not-ready dialog. onPositiveButtonPressed reads it.
     */
    private ArrayList<TCPZone> openZones;

    /**
     * Builds the element from the group or partition layout, depending on isGroup, and wires the
     * touch and click handlers. The handle is placed at the start status once the first layout
     * pass has given the views real sizes.
     */
    public SecurityElementLayout(Activity context, String elementName, SecurityElementStatus status, int partID, boolean isGroup, int groupID) {
        super(context);


        mStatus = status;
        mOldStatus = status;
        this.partitionID = partID;
        this.groupID = groupID;
        this.actionPerformed = false;
        this.globalActionPerformed = false;
        this.activity = context;
        this.isGroup = isGroup;

        final View view;
        if (!this.isGroup)
            view = ((Activity) this.getContext()).getLayoutInflater().inflate(
                    R.layout.security_element_layout, this);
        else
            view = ((Activity) this.getContext()).getLayoutInflater().inflate(
                    R.layout.security_element_group_layout, this);

        leftArrow = (ImageView) view.findViewById(R.id.leftArrow);
        rightArrow = (ImageView) view.findViewById(R.id.rightArrow);
        ((TextView) view.findViewById(R.id.elementNameTextView)).setText(elementName);
        ((TextView) view.findViewById(R.id.elementNameTextView)).setGravity(Gravity.CENTER);
        progressBar = (ProgressBar) view.findViewById(R.id.partIndicator);
        progressBar.setVisibility(View.GONE);
        partButton = (ImageButton) view.findViewById(R.id.partButton);
        draggableButton = (RelativeLayout) view.findViewById(R.id.draggableButton);
        // The touch listener sits on the handle's image button, so drags and taps both go through
        // onTouch.
        partButton.setOnTouchListener(this);

        // The partial square is optional. When the inflated layout has none, the partial click
        // handler is skipped, and onTouch treats the square as infinitely far away.
        Button partSquare = (Button) view.findViewById(R.id.imageElementPartialSquere);
        if (partSquare != null) {
            partSquare.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The check runs before actionPerformed is set, so a refused tap shows the
                    // restriction dialog only if a flag was already true.
                    if (checkIfCanPerformOperation(SecurityElementStatus.PARTIAL)) {
                        actionPerformed = true;
                        fixElementPositionForStaus(SecurityElementStatus.PARTIAL, LookForYouself);
                    }
                }
            });
        }

        Button disarmSquare = (Button) view.findViewById(R.id.imageElementDisarmedSquere);
        disarmSquare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkIfCanPerformOperation(SecurityElementStatus.DISARMED)) {
                    actionPerformed = true;
                    fixElementPositionForStaus(SecurityElementStatus.DISARMED, LookForYouself);
                }
            }
        });
        Button armSquare = (Button) view.findViewById(R.id.imageElementArmedSquere);
        armSquare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkIfCanPerformOperation(SecurityElementStatus.ARMED)) {
                    actionPerformed = true;
                    fixElementPositionForStaus(SecurityElementStatus.ARMED, LookForYouself);
                }
            }
        });

        // Screen positions and widths are zero before layout, so the first positioning waits for a
        // global layout pass.
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Passing the initial status with both flags false only moves the handle.
                // onAnimationEnd then refreshes the images without sending anything.
                fixElementPositionForStaus(mStatus, LookForYouself);
                // The listener is removed after its first call, so later layouts don't snap the
                // handle back over a user's move. Devices below API 16 have only the older removal
                // method.
                if (Build.VERSION.SDK_INT < 16) {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Inflates nothing and assigns no fields, so every view reference stays null when the element
     * is built this way.
     */
    public SecurityElementLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecurityElementStatus getStatus() {
        return mStatus;
    }

    /**
     * Returns false when the target equals the current status or the move is between ARMED and
     * PARTIAL in either direction. Otherwise it is false when arming is requested and the system
     * reply has ArmNotAllowed, when disarming is requested and DisarmNotAllowed is set, or when a
     * group is to be disarmed. The restriction dialogs appear only while actionPerformed or
     * globalActionPerformed is true. Example: mStatus DISARMED, operation ARMED, ArmNotAllowed
     * true gives false plus the remote-arm dialog if a flag is set.
     */
    public boolean checkIfCanPerformOperation(SecurityElementStatus operaion) {

        boolean canPerform = true;
        if ((mStatus != operaion) && !(mStatus == SecurityElementStatus.ARMED && operaion == SecurityElementStatus.PARTIAL) && !(mStatus == SecurityElementStatus.PARTIAL && operaion == SecurityElementStatus.ARMED)) {
            // Every link of the RGSystem chain is null-checked, so a missing status or reply
            // counts as "not restricted".
            if ((operaion == SecurityElementStatus.ARMED || operaion == SecurityElementStatus.PARTIAL) && RGSystem.getInstance() != null && RGSystem.getInstance().getSystemStatus() != null && RGSystem.getInstance().getSystemStatus().ECReply != null && RGSystem.getInstance().getSystemStatus().ECReply.ArmNotAllowed) {
                canPerform = false;
                if (actionPerformed || globalActionPerformed) {
                    String title = activity.getString(R.string.restricted_operation);
                    String message = activity.getString(R.string.remote_arm_restricted_message);
                    DialogManager.getInstance().showErrorDialog(activity, message, title);
                }
            } else if (operaion == SecurityElementStatus.DISARMED && RGSystem.getInstance() != null && RGSystem.getInstance().getSystemStatus() != null && RGSystem.getInstance().getSystemStatus().ECReply != null && RGSystem.getInstance().getSystemStatus().ECReply.DisarmNotAllowed) {
                canPerform = false;
                if (actionPerformed || globalActionPerformed) {
                    String title = activity.getString(R.string.restricted_operation);
                    String message = activity.getString(R.string.remote_disarm_restricted_message);
                    DialogManager.getInstance().showErrorDialog(activity, message, title);
                }
            } else if (isGroup && operaion == SecurityElementStatus.DISARMED) {
                canPerform = false;
            }
        } else
            canPerform = false;


        return canPerform;
    }

    public void setGlobalActionPerformed(boolean globalActionPerformed) {
        this.globalActionPerformed = globalActionPerformed;
    }

    public void setActionPerformed(boolean actionPerformed) {
        this.actionPerformed = actionPerformed;
    }

    public int getPartitionID() {
        return partitionID;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setSecurityElementListener(SecurityElementListener listener) {
        securityElementListener = listener;
    }

    /**
     * Notifies the listener only for a real partition (not -1) that is in the cache and has at
     * least one group.
     */
    private void draggableButtonWasPressed() {

        Log.d(TAG, "draggable button was pressed");
        if (partitionID != -1) {
            PartStsOrCtrl part = RGSystem.getInstance().getPartition(partitionID);
            if (securityElementListener != null && part != null && part.Groups != null && part.Groups.size() > 0) {
                securityElementListener.securityElementWasPressed(partitionID);
            }
        }
    }

    /**
     * Handles drag and tap on the handle using raw screen X. It always consumes the event except
     * for a tap, which returns false after showing the arrows and notifying the listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) draggableButton.getLayoutParams();
        Button parSquare = (Button) findViewById(R.id.imageElementPartialSquere);

        Button armSquere = (Button) findViewById(R.id.imageElementArmedSquere);

        // Keeps the parent (for example a scrolling container) from taking over the gesture while
        // the handle is dragged.
        draggableButton.getParent().requestDisallowInterceptTouchEvent(true);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // Marks the gesture as user-driven before anything moves. ACTION_UP sets it again
                // according to whether the status changes.
                actionPerformed = true;
                hideArrows();
                prevX = x;
                firstX = x;
                break;
            case MotionEvent.ACTION_UP:
                // Zero horizontal movement counts as a tap. The arrows reappear only toward
                // squares the handle can move to: no left arrow on PARTIAL or on a disarmed group,
                // no right arrow on ARMED.
                if (firstX - x == 0) {
                    actionPerformed = false;
                    if (mStatus != SecurityElementStatus.PARTIAL && (!isGroup || mStatus != SecurityElementStatus.DISARMED))
                        leftArrow.setVisibility(View.VISIBLE);
                    if (mStatus != SecurityElementStatus.ARMED)
                        rightArrow.setVisibility(View.VISIBLE);
                    draggableButtonWasPressed();
                    return false;
                } else {

                    // A drag of 5 pixels or less also notifies the listener, but still snaps below
                    // like any other drag.
                    if (Math.abs(firstX - x) <= 5)
                        draggableButtonWasPressed();

                    // Applies the movement since the last move event before the distances are
                    // measured.
                    lParams.leftMargin += x - prevX;

                    draggableButton.setLayoutParams(lParams);
                    int[] location = new int[2];
                    // Starts at Integer.MAX_VALUE so that, without a partial square, PARTIAL can
                    // never be the nearest target.
                    int parSquaresMiddlePoint = Integer.MAX_VALUE;
                    if (parSquare != null) {
                        parSquare.getLocationOnScreen(location);
                        parSquaresMiddlePoint = location[0] + parSquare.getWidth() / 2;
                        parSquaresMiddlePoint = Math.abs(parSquaresMiddlePoint - x);
                    }
                    Button disarmSquere = (Button) findViewById(R.id.imageElementDisarmedSquere);
                    disarmSquere.getLocationOnScreen(location);
                    int disarmSquaresMiddlePoint = location[0] + disarmSquere.getWidth() / 2;
                    disarmSquaresMiddlePoint = Math.abs(disarmSquaresMiddlePoint - x);

                    armSquere.getLocationOnScreen(location);
                    int armSquaresMiddlePoint = location[0] + armSquere.getWidth() / 2;
                    armSquaresMiddlePoint = Math.abs(armSquaresMiddlePoint - x);
                    // snap to the square whose center is closest to the release point
                    if (parSquaresMiddlePoint < disarmSquaresMiddlePoint && parSquaresMiddlePoint < armSquaresMiddlePoint) {
                        // Snapping back onto the current status clears the flag, so onAnimationEnd
                        // sends no request.
                        actionPerformed = mStatus != SecurityElementStatus.PARTIAL ? true : false;
                        fixElementPositionForStaus(SecurityElementStatus.PARTIAL, lParams.leftMargin);
                    } else if (disarmSquaresMiddlePoint < armSquaresMiddlePoint) {
                        actionPerformed = mStatus != SecurityElementStatus.DISARMED ? true : false;
                        fixElementPositionForStaus(SecurityElementStatus.DISARMED, lParams.leftMargin);
                    } else {
                        actionPerformed = mStatus != SecurityElementStatus.ARMED ? true : false;
                        fixElementPositionForStaus(SecurityElementStatus.ARMED, lParams.leftMargin);
                    }

                }

                break;
            // The handle follows the finger only while x is at or right of the partial square's
            // left edge (when there is one) and at or left of the armed square's left edge. This
            // keeps it between the leftmost and rightmost squares.
            case MotionEvent.ACTION_MOVE:
                int[] buttonboarder = new int[2];
                boolean pass = true;
                if (parSquare != null) {
                    parSquare.getLocationOnScreen(buttonboarder);
                    if (x < buttonboarder[0]) {
                        pass = false;
                    }
                }
                if (pass) {
                    armSquere.getLocationOnScreen(buttonboarder);
                    if (x <= buttonboarder[0]) {
                        int width = draggableButton.getWidth();
                        lParams.leftMargin += x - prevX;
                        // Fixing the width to the measured one keeps the margin change from
                        // resizing the handle.
                        lParams.width = width;
                        prevX = x;

                        draggableButton.setLayoutParams(lParams);
                    }
                }

                break;
        }
        return true;
    }

    /**
     * Does nothing while partButton is disabled, which happens while a request is pending, so
     * outside updates and taps can't move the handle during an operation. Otherwise it records the
     * old status, sets the new one, puts the arrows on either side of the target square's centre
     * and starts a 500 ms translationX animation. That animation ends in onAnimationEnd.
     */
    public void fixElementPositionForStaus(SecurityElementStatus status, int currentPositionLeftMargin) {
        if (partButton.isEnabled()) {
            hideArrows();
            mOldStatus = mStatus;
            mStatus = status;
            Button movingToButton;
            switch (status) {
                case PARTIAL:
                    movingToButton = (Button) findViewById(R.id.imageElementPartialSquere);
                    break;
                case DISARMED:
                    movingToButton = (Button) findViewById(R.id.imageElementDisarmedSquere);
                    break;
                case ARMED:
                    movingToButton = (Button) findViewById(R.id.imageElementArmedSquere);
                    break;
                default:
                    movingToButton = (Button) findViewById(R.id.imageElementDisarmedSquere);
                    break;
            }

            int[] location = new int[2];
            movingToButton.getLocationOnScreen(location);
            // Integer division happens before the float conversion, so an odd width loses half a
            // pixel.
            float middle = location[0] + movingToButton.getWidth() / 2;
            int handleWidth = draggableButton.getWidth();
            leftArrow.setX(middle - handleWidth / 2 - leftArrow.getWidth());
            rightArrow.setX(handleWidth / 2 + middle);
            // Drags pass the margin they already applied. Taps and programmatic calls pass the
            // sentinel and read the stored margin.
            if (currentPositionLeftMargin == LookForYouself) {
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) draggableButton.getLayoutParams();

                currentPositionLeftMargin = lParams.leftMargin;
            }
            // translationX is added on top of the margin-based position, so the current left
            // margin is subtracted. Otherwise a handle already moved by a drag would overshoot the
            // square.
            float moveToRight = (leftArrow.getTranslationX() + leftArrow.getWidth() / 2 + handleWidth / 2 - currentPositionLeftMargin);

            ObjectAnimator tanislateAnimation = ObjectAnimator.ofFloat(draggableButton, "translationX", moveToRight);
            tanislateAnimation.addListener(this);
            tanislateAnimation.setDuration(500);
            tanislateAnimation.start();
        }
    }

    /**
     * Sets the handle image and arrow colours for mStatus. It shows only arrows that point toward
     * a reachable square; hideArrows has already hidden the rest when the move began.
     */
    private void fixElementImages() {

        if (mStatus == SecurityElementStatus.PARTIAL) {
            partButton.setImageResource(R.drawable.security_partial_armed);
            rightArrow.setImageResource(R.drawable.security_yellow_arrow_r);
            rightArrow.setVisibility(View.VISIBLE);
        } else if (mStatus == SecurityElementStatus.DISARMED) {
            partButton.setImageResource(R.drawable.security_disarmed);
            leftArrow.setImageResource(R.drawable.security_green_arrow_l);
            rightArrow.setImageResource(R.drawable.security_green_arrow_r);
            rightArrow.setVisibility(View.VISIBLE);
            if (!isGroup)
                leftArrow.setVisibility(View.VISIBLE);
        } else if (mStatus == SecurityElementStatus.ARMED) {
            partButton.setImageResource(R.drawable.security_armed);
            leftArrow.setImageResource(R.drawable.security_red_arrow_l);
            leftArrow.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    /**
     * Sets mStatus back to mOldStatus for a moment, so checkIfCanPerformOperation judges the
     * transition from old to new. A changed status that is refused while a flag is set clears
     * actionPerformed and animates back to the old square. That second animation ends here with
     * equal old and new statuses, so it only refreshes the view or keeps the progress bar if
     * globalActionPerformed is still set. Drags reach no permission check before this point.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        SecurityElementStatus tempStatus = mStatus;
        mStatus = mOldStatus;
        if (mOldStatus != tempStatus && !checkIfCanPerformOperation(tempStatus) && (actionPerformed || globalActionPerformed)) {
            actionPerformed = false;
            fixElementPositionForStaus(mOldStatus, LookForYouself);
        } else {
            mStatus = tempStatus;
            // With a flag set, the handle stays disabled and shows progress until
            // opperationForElementDone or arrangeElementInPositionAfterOperation re-enables it.
            // Only a move started here sends a request.
            if (actionPerformed || globalActionPerformed) {
                progressBar.setVisibility(View.VISIBLE);

                partButton.setEnabled(false);
                if (actionPerformed) {
                    performOperationForPartitionIfReady(mStatus);
                }
            } else {
                fixElementImages();
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Final settling step once an operation ends. The button must be re-enabled before
     * fixElementPositionForStaus, which ignores calls while it is disabled. With both flags
     * cleared, the next onAnimationEnd only refreshes images and hides progress.
     */
    public void opperationForElementDone(SecurityElementStatus status) {
        mStatus = status;
        actionPerformed = false;
        globalActionPerformed = false;
        partButton.setEnabled(true);
        fixElementPositionForStaus(status, LookForYouself);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    private void hideArrows() {
        leftArrow.setVisibility(View.INVISIBLE);
        rightArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * External status updates report what the panel already did, so they skip the permission
     * check meant for the user's own moves; only an update to the status already shown is ignored.
     */
    public void updateSecurityElementStatus(SecurityElementStatus securityElementStatus) {
        // While a request is pending the handle is disabled, so fixElementPositionForStaus drops
        // the update.
        if (securityElementStatus != mStatus)
            fixElementPositionForStaus(securityElementStatus, LookForYouself);
    }

    /**
     * Callback from the not-ready dialog's positive button. Several open zones restore the handle
     * and ask the listener for the detectors screen. Exactly one zone is bypassed, after which
     * onRequestDone retries the arm. None just restores the handle.
     */
    @Override
    public void onPositiveButtonPressed() {
        if (openZones.size() > 1) {
            arrangeElementInPositionAfterOperation();
            if (securityElementListener != null) {
                securityElementListener.needToOpenDetectorsScreen();
            }
        } else if (openZones.size() == 1) {
            bypassZone(openZones.get(0));
        } else if (openZones.size() == 0) {
            arrangeElementInPositionAfterOperation();
        }
    }

    /**
     * Dismissing the not-ready dialog restores the handle to the cached status.
     */
    @Override
    public void onNegativeButtonPressed() {
        arrangeElementInPositionAfterOperation();
    }

    /**
     * Sends a one-zone bypass request with a fresh TCPZone that copies the zone's identifying
     * fields. A loading dialog stays up until onRequestDone dismisses it for the
     * CPSetZoneBypassStatusResponse.
     */
    private void bypassZone(final TCPZone zone) {
        String title = activity.getString(R.string.bypassing);
        DialogManager.getInstance().showLoadingDialog(activity, title);
        TCPZone zoneToBypass = new TCPZone();
        zoneToBypass.Status = new TZStatus();

        zoneToBypass.ID = zone.ID;
        zoneToBypass.ZoneType = zone.ZoneType;
        zoneToBypass.Trouble = zone.Trouble;
        zoneToBypass.PartAssociationCSV = zone.PartAssociationCSV;
        zoneToBypass.Name = zone.Name;
        zoneToBypass.Part = zone.Part;
        if (zoneToBypass.Status.code == TZStatus.TZStatusCode.Bypass) {
            zoneToBypass.Status.code = TZStatus.TZStatusCode.UnBypass;
        } else {
            zoneToBypass.Status.code = TZStatus.TZStatusCode.Bypass;
        }

        ArrayOfTCPZone zones = new ArrayOfTCPZone();
        zones.add(zoneToBypass);

        WURequestClient client = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword(), RGSystem.getInstance().getElasURL());
        client.CPSetZoneBypassStatus(RGSystem.getInstance().getPinCode(), zones, this);
    }

    /**
     * Partitions: a disarm may first need a PIN, and a cancelled PIN restores the handle. Arming
     * or partial arming first checks readiness and, if not ready, shows the open-zone dialog with
     * this element as its listener. Groups check group readiness. A not-ready group gets a dialog
     * without a listener and is restored at once.
     */
    private void performOperationForPartitionIfReady(SecurityElementStatus newStatus) {
        if (!isGroup) {
            if (newStatus == SecurityElementStatus.DISARMED) {
                if (RGSystem.getInstance().shouldEnterPinCode()) {
                    PinCodeDialog pinCodeDialog = new PinCodeDialog(activity);
                    pinCodeDialog.setPinCodeListener(new PinCodeDialog.OnPINCodeEnterListener() {

                        @Override
                        public void onPINCodeCancel() {
                            arrangeElementInPositionAfterOperation();
                        }

                        @Override
                        public void onCorrectPINCodeEntered() {
                            performOperationForPartition(SecurityElementStatus.DISARMED);
                        }
                    });
                    pinCodeDialog.show();
                } else
                    performOperationForPartition(newStatus);
            } else {
                if (isPartitionElementReady()) {
                    performOperationForPartition(newStatus);
                } else {
                    openZones = RGSystem.getInstance().getAllOpenZonesForPartition(partitionID);
                    DialogManager.getInstance().showSystemNotReadyDialog(activity, openZones, this);
                }
            }
        } else {
            if (isGroupReady()) {
                // performOperationForGroup acts only on ARMED, and groups can't reach DISARMED
                // because checkIfCanPerformOperation refuses it.
                performOperationForGroup(mStatus);
            } else {
                DialogManager.getInstance().showSystemNotReadyDialog(activity, null, null);
                arrangeElementInPositionAfterOperation();
            }
        }
    }

    /**
     * For the whole system (-1) it defers to RGSystem.isSystemReady. For a partition, only an
     * explicit NotReady state makes it not ready, so a partition missing from the cache or without
     * a ReadyState counts as ready.
     */
    private boolean isPartitionElementReady() {
        boolean ready = true;
        if (partitionID == -1) {
            ready = RGSystem.getInstance().isSystemReady();
        } else {
            PartStsOrCtrl part = RGSystem.getInstance().getPartition(partitionID);
            if (part != null && part.ReadyState != null) {
                if (part.ReadyState.code == PartReadyState.PartReadyStateCode.NotReady)
                    ready = false;
            }
        }
        return ready;
    }

    /**
     * Maps the target status to both a system code and a partition code, then sends one of them. A
     * real partition gets a CPPartArm request carrying the cached alarm and ready state with the
     * new armed state. The whole system gets CPArm. A partition missing from the cache goes
     * through onRequestFaild, which shows the error and restores the handle.
     */
    private void performOperationForPartition(SecurityElementStatus newStatus) {

        PartArmState partStatus = new PartArmState();
        TSysStatus sysStatus = new TSysStatus();

        if (newStatus == SecurityElementStatus.PARTIAL) {
            sysStatus.code = TSysStatus.TSysStatusCode.PartArm;
            partStatus.code = PartArmState.PartArmStateCode.PartialArm;
        } else if (newStatus == SecurityElementStatus.DISARMED) {
            sysStatus.code = TSysStatus.TSysStatusCode.Disarmed;
            partStatus.code = PartArmState.PartArmStateCode.Disarm;
        } else if (newStatus == SecurityElementStatus.ARMED) {
            sysStatus.code = TSysStatus.TSysStatusCode.FullArm;
            partStatus.code = PartArmState.PartArmStateCode.AwayArm;
        }

        if (partitionID >= 0) {
            PartStsOrCtrl existingPart = RGSystem.getInstance().getPartition(partitionID);

            if (existingPart == null) {
                onRequestFaild(this.getContext().getString(R.string.unexpexted_error));
            } else {
                ArrayOfPartStsOrCtrl parts = new ArrayOfPartStsOrCtrl();
                PartStsOrCtrl part = new PartStsOrCtrl();
                part.ArmedState = partStatus;
                part.AlarmState = existingPart.AlarmState;
                part.ReadyState = existingPart.ReadyState;
                part.ID = partitionID;
                parts.add(part);
                setSystemStatus(null, parts);
            }
        } else if (partitionID == -1) {
            setSystemStatus(sysStatus, null);
        }

    }

    /**
     * Arms one group. For a real partition, it sends that partition with ArmedState NotSet and a
     * single group entry set to Arm. For the whole system, it adds one such entry for each cached
     * partition whose group list contains groupID. Example: group 3 present in partitions 1 and 2
     * gives a two-entry CPPartArm.
     */
    private void performOperationForGroup(SecurityElementStatus newStatus) {

        if (newStatus == SecurityElementStatus.ARMED) {
            GroupState.GroupStateCode groupStatus = GroupState.GroupStateCode.Arm;
            if (partitionID >= 0) {

                ArrayOfPartStsOrCtrl parts = new ArrayOfPartStsOrCtrl();

                PartStsOrCtrl part = RGSystem.getInstance().getPartition(partitionID);
                ArrayOfGroupStsOrCtrl groupsToArm = new ArrayOfGroupStsOrCtrl();
                GroupStsOrCtrl groupToArm = new GroupStsOrCtrl();
                for (int i = 0; i < part.Groups.size(); i++) {
                    GroupStsOrCtrl group = part.Groups.get(i);
                    if (groupID == group.ID) {
                        groupToArm.State = new GroupState();
                        groupToArm.State.code = groupStatus;
                        groupToArm.ID = group.ID;
                        break;
                    }
                }
                groupsToArm.add(groupToArm);
                PartStsOrCtrl partToChange = new PartStsOrCtrl();
                partToChange.ArmedState = new PartArmState();
                partToChange.ArmedState.code = PartArmState.PartArmStateCode.NotSet;
                partToChange.AlarmState = part.AlarmState;
                partToChange.ReadyState = part.ReadyState;
                partToChange.ID = part.ID;
                partToChange.Groups = groupsToArm;

                parts.add(partToChange);
                setSystemStatus(null, parts);

            } else if (partitionID == -1) {
                ArrayOfPartStsOrCtrl parts = new ArrayOfPartStsOrCtrl();

                for (PartStsOrCtrl part : RGSystem.getInstance().getPartitions()) {
                    if (part.Groups != null) {
                        boolean groupExist = false;
                        ArrayOfGroupStsOrCtrl groupsToArm = new ArrayOfGroupStsOrCtrl();
                        GroupStsOrCtrl groupToArm = new GroupStsOrCtrl();
                        for (int i = 0; i < part.Groups.size(); i++) {
                            GroupStsOrCtrl group = part.Groups.get(i);
                            if (groupID == group.ID) {
                                groupToArm.State = new GroupState();
                                groupToArm.State.code = groupStatus;
                                groupToArm.ID = group.ID;
                                groupExist = true;
                                break;
                            }
                        }
                        if (groupExist) {
                            groupsToArm.add(groupToArm);
                            PartStsOrCtrl partToChange = new PartStsOrCtrl();
                            partToChange.ArmedState = new PartArmState();
                            partToChange.ArmedState.code = PartArmState.PartArmStateCode.NotSet;
                            partToChange.AlarmState = part.AlarmState;
                            partToChange.ReadyState = part.ReadyState;
                            partToChange.ID = part.ID;
                            partToChange.Groups = groupsToArm;

                            parts.add(partToChange);
                        }
                    }
                }

                setSystemStatus(null, parts);
            }
        }
    }

    /**
     * A null group list means not ready. Otherwise the group is ready unless an entry with groupID
     * is NotReady, so a group absent from the list counts as ready.
     */
    private boolean isGroupReady() {
        boolean ready = false;

        ArrayList<GroupStsOrCtrl> groups = null;

        if (partitionID == -1) {
            groups = RGSystem.getInstance().getGlobalGroups();
        } else {
            groups = RGSystem.getInstance().getGroupsForPartition(partitionID);
        }
        if (groups != null) {
            ready = true;
            for (GroupStsOrCtrl groupStsOrCtrl : groups) {
                if (groupStsOrCtrl.ID == groupID && groupStsOrCtrl.State.code == GroupState.GroupStateCode.NotReady) {
                    ready = false;
                    break;
                }
            }
        }
        return ready;
    }

    /**
     * Builds a new client per request from the stored user credentials and server URL. Partition
     * updates take priority over a system status. With both null, nothing is sent and no callback
     * follows. Responses come back to this element's onRequestDone and onRequestFaild.
     */
    private void setSystemStatus(TSysStatus status, ArrayOfPartStsOrCtrl parts) {
        WURequestClient client = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword(), RGSystem.getInstance().getElasURL());

        if (parts != null) {
            client.CPPartArm(RGSystem.getInstance().getPinCode(), parts, this);
        } else if (status != null) {
            client.CPArm(RGSystem.getInstance().getPinCode(), status, this);
        }

    }

    /**
     * Resets the handle to the status cached in RGSystem, re-enabling it. For groups, nothing
     * happens if groupID is not found, so the button stays disabled. For partitions, one missing
     * from the cache (an empty partition list, or the whole-system element -1) falls back to the
     * system status code.
     */
    private void arrangeElementInPositionAfterOperation() {
        if (isGroup) {
            ArrayList<GroupStsOrCtrl> groups = null;
            if (partitionID == -1) {
                groups = RGSystem.getInstance().getGlobalGroups();
            } else {
                groups = RGSystem.getInstance().getGroupsForPartition(partitionID);
            }
            if (groups != null) {
                for (GroupStsOrCtrl groupStsOrCtrl : groups) {
                    if (groupID == groupStsOrCtrl.ID) {
                        opperationForElementDone(getSecurityElementStatus(groupStsOrCtrl.State.code));
                    }
                }
            }
        } else {
            if (RGSystem.getInstance().getPartition(partitionID) != null) {
                for (PartStsOrCtrl partStsOrCtrl : RGSystem.getInstance().getPartitions()) {
                    if (partStsOrCtrl.ID == partitionID) {

                        opperationForElementDone(getSecurityElementStatus(partStsOrCtrl.ArmedState.code));
                        break;
                    }
                }
            } else {
                opperationForElementDone(getSecurityElementStatus(RGSystem.getInstance().getSystemStatusCode()));
            }
        }

    }

    /**
     * Reads the error code and reply from whichever of the three response types arrived. Any other
     * type leaves errorCode null, which differs from ASNoError and so takes the error path. On
     * success, the cached system state is updated from the reply before the handle is restored. A
     * successful bypass instead retries the partition operation with the status still shown.
     */
    @Override
    public void onRequestDone(Object response) {

        TASError.TASErrorCode errorCode = null;
        ExtendedCPStatus rep = null;
        boolean isBypassReq = false;
        if (response instanceof CPSetZoneBypassStatusResponse) {
            isBypassReq = true;
            DialogManager.getInstance().dismissDialog();
            CPSetZoneBypassStatusResponse bypassResponse = (CPSetZoneBypassStatusResponse) response;
            errorCode = bypassResponse.CPSetZoneBypassStatusResult.code;
            rep = bypassResponse.Rep;
        }

        if (response instanceof CPArmResponse) {
            CPArmResponse armResponse = (CPArmResponse) response;
            errorCode = armResponse.CPArmResult.code;
            rep = armResponse.Rep;
        }
        if (response instanceof CPPartArmResponse) {
            CPPartArmResponse armResponse = (CPPartArmResponse) response;
            errorCode = armResponse.CPPartArmResult.code;
            rep = armResponse.Rep;
        }

        if (errorCode != TASError.TASErrorCode.ASNoError) {
            // A failed bypass does not retry the arm; it falls through to restoring the handle.
            isBypassReq = false;
            DialogManager.getInstance().showErrorDialog(activity, errorCode, activity.getString(R.string.connection_error));
        } else {
            RGSystem.getInstance().setSystemStateAfterSetRequests(rep);
        }
        if (isBypassReq) {
            // View work and the follow-up request are posted to the UI thread, whatever thread
            // delivers the response.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    performOperationForPartition(mStatus);
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    arrangeElementInPositionAfterOperation();
                }
            });
        }
    }

    @Override
    public void onRequestFaild(String error) {
        DialogManager.getInstance().showErrorDialog(activity, error, activity.getString(R.string.connection_error));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                arrangeElementInPositionAfterOperation();
            }
        });
    }

    /**
     * ARMED maps to ARMED, and PARTIAL_ARMED and PERIMETER_ARM map to PARTIAL. Every other code,
     * including null, maps to DISARMED.
     */
    public static SecurityElementStatus getSecurityElementStatus(RGSystem.SystemStatusCode systemStatusCode) {

        return ((systemStatusCode == RGSystem.SystemStatusCode.ARMED) ? SecurityElementStatus.ARMED
                : ((systemStatusCode == RGSystem.SystemStatusCode.PARTIAL_ARMED || systemStatusCode == RGSystem.SystemStatusCode.PERIMETER_ARM) ? SecurityElementStatus.PARTIAL
                : SecurityElementStatus.DISARMED));
    }

    /**
     * AwayArm maps to ARMED and PartialArm to PARTIAL. Anything else, such as NotSet or Disarm,
     * maps to DISARMED.
     */
    public static SecurityElementStatus getSecurityElementStatus(PartArmState.PartArmStateCode partArmState) {

        return ((partArmState == PartArmState.PartArmStateCode.AwayArm) ? SecurityElementStatus.ARMED
                : (partArmState == PartArmState.PartArmStateCode.PartialArm ? SecurityElementStatus.PARTIAL
                : SecurityElementStatus.DISARMED));
    }

    /**
     * Groups have only two positions: Arm maps to ARMED, and every other state maps to DISARMED.
     */
    public static SecurityElementStatus getSecurityElementStatus(GroupState.GroupStateCode groupState) {

        return ((groupState == GroupState.GroupStateCode.Arm) ? SecurityElementStatus.ARMED
                : SecurityElementStatus.DISARMED);
    }

    /**
     * Removes the touch listener from partButton, where it is attached, so the handle can no
     * longer be dragged or tapped.
     */
    public void disableAllMovement() {
        partButton.setOnTouchListener(null);

    }

    /**
     * Handle positions. The drag bounds in onTouch put PARTIAL on the left, DISARMED in the middle
     * and ARMED on the right.
     */
    public enum SecurityElementStatus {
        PARTIAL,
        DISARMED,
        ARMED,
    }

    public interface SecurityElementListener {
        /**
         * Called after a tap on the handle of a partition that is cached and has at least one
         * group.
         */
        public void securityElementWasPressed(int partitionId);

        /**
         * Called when more than one open zone blocks arming, after the handle has been restored.
         */
        public void needToOpenDetectorsScreen();
    }
}
