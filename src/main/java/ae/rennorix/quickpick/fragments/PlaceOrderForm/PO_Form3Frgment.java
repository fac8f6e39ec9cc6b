/*
 * Builds the third place-order form step, where the user enters the shipment's cost of goods, its
 * item value, the number of pieces (one to five) and each piece's amount and description. InitUI
 * finds the views, sets up the numeric filters and attaches the spinner, checkbox and submit
 * listeners. In edit mode it then preloads the fields from editmodel through editUI. The
 * useSpecificCOD flag picks one total amount (0) or per-piece amounts (1), and numberofpieces
 * stays -1 until a piece count is chosen; validation and the getters both read these two fields.
 * On a valid submit the listener's PlaceSingleOrderNow gets 1 when editmodel holds a shipment and
 * 0 otherwise; the getters then expose the entered values.
 */
package ae.rennorix.quickpick.fragments.PlaceOrderForm;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.listeners.PlaceOrderFormClickListener;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentViewModel;
import ae.rennorix.quickpick.utils.CommonUtil;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.isapanah.awesomespinner.AwesomeSpinner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class PO_Form3Frgment extends Fragment {

    EditText etCostofgoods;
    EditText etItemValue;
    CheckBox cbspecificCOD;
    AwesomeSpinner spinnerNoofpieces;
    Button btnSubmitOrder;
    /**
     * 0 means one cost-of-goods value for the whole shipment; 1 means each piece has its own
     * amount and the total is their sum. Changed only by the checkbox handler and editUI.
     */
    int useSpecificCOD = 0;
    /**
     * -1 until a piece count is selected; afterwards 1 to 5, one more than the spinner position.
     * ValidateForm, the switch-based checks and SumUpPieceAmount all branch on it.
     */
    int numberofpieces = -1;

    RelativeLayout Lpiece1;
    RelativeLayout Lpiece2;
    RelativeLayout Lpiece3;
    RelativeLayout Lpiece4;
    RelativeLayout Lpiece5;
    EditText etpiece1cod;
    EditText etpiece2cod;
    EditText etpiece3cod;
    EditText etpiece4cod;
    EditText etpiece5cod;
    EditText etdescpiece1;
    EditText etdescpiece2;
    EditText etdescpiece3;
    EditText etdescpiece4;
    EditText etdescpiece5;

    CoordinatorLayout coordinate;

    /**
     * Starts as an empty model. InitUI and the submit handler treat a non-null getShipment() as
     * edit mode.
     */
    ShipmentViewModel editmodel = new ShipmentViewModel();
    Context context;

    PlaceOrderFormClickListener placeOrderFormClickListener;


    public PO_Form3Frgment(){}

    /**
     * getContext() is read before the fragment is attached, so the stored context comes from that
     * call and not from onAttach.
     */
    public PO_Form3Frgment(PlaceOrderFormClickListener placeOrderFormClickListener){
        this.context = getContext();
        this.placeOrderFormClickListener = placeOrderFormClickListener;
    }

    public PO_Form3Frgment(ShipmentViewModel editmodel, PlaceOrderFormClickListener placeOrderFormClickListener){
        this.context = getContext();
        this.placeOrderFormClickListener = placeOrderFormClickListener;
        this.editmodel = editmodel;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener given to a constructor takes precedence. When the fragment is built through
        // the no-arg constructor, as the framework does on recreation, the host context is used
        // instead if it implements the interface.
        if (placeOrderFormClickListener == null && context instanceof PlaceOrderFormClickListener)
            placeOrderFormClickListener = (PlaceOrderFormClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is wired by InitUI before the view is returned, so every view field is set
        // before any listener can fire.
        View view = inflater.inflate(R.layout.frgment_po_form3,container,false);
        InitUI(view);
        return view;
    }

    public void InitUI(View view){


        cbspecificCOD = view.findViewById(R.id.cbspecificCOD);
        etCostofgoods = view.findViewById(R.id.etCostofgoods);
        etItemValue = view.findViewById(R.id.etItemValue);

        coordinate = view.findViewById(R.id.fragment3Coordinate);


        // Decimal number keyboard, a transformation that shows the text as typed, and a filter
        // that caps input at 7 integer digits and 2 decimals. The same three settings are repeated
        // for every amount field below.
        etCostofgoods.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etCostofgoods.setTransformationMethod(new PO_Form3Frgment.NumericKeyBoardTransformationMethod());
        etCostofgoods.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7,2)});

        etItemValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etItemValue.setTransformationMethod(new PO_Form3Frgment.NumericKeyBoardTransformationMethod());
        etItemValue.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7,2)});

        Lpiece1 = view.findViewById(R.id.Lpiece1);
        Lpiece2 = view.findViewById(R.id.Lpiece2);
        Lpiece3 = view.findViewById(R.id.Lpiece3);
        Lpiece4 = view.findViewById(R.id.Lpiece4);
        Lpiece5 = view.findViewById(R.id.Lpiece5);

        //piece 1
        etdescpiece1 = view.findViewById(R.id.etdescpiece1);
        etpiece1cod = view.findViewById(R.id.etpiece1cod);
        etpiece1cod.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etpiece1cod.setTransformationMethod(new PO_Form3Frgment.NumericKeyBoardTransformationMethod());
        etpiece1cod.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7,2)});

        //piece 2
        etdescpiece2 = view.findViewById(R.id.etdescpiece2);
        etpiece2cod = view.findViewById(R.id.etpiece2cod);
        etpiece2cod.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etpiece2cod.setTransformationMethod(new PO_Form3Frgment.NumericKeyBoardTransformationMethod());
        etpiece2cod.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7,2)});

        //piece 3
        etdescpiece3 = view.findViewById(R.id.etdescpiece3);
        etpiece3cod = view.findViewById(R.id.etpiece3cod);
        etpiece3cod.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etpiece3cod.setTransformationMethod(new PO_Form3Frgment.NumericKeyBoardTransformationMethod());
        etpiece3cod.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7,2)});

        //piece 4
        etdescpiece4 = view.findViewById(R.id.etdescpiece4);
        etpiece4cod = view.findViewById(R.id.etpiece4cod);
        etpiece4cod.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etpiece4cod.setTransformationMethod(new PO_Form3Frgment.NumericKeyBoardTransformationMethod());
        etpiece4cod.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7,2)});

        //piece 5
        etdescpiece5 = view.findViewById(R.id.etdescpiece5);
        etpiece5cod = view.findViewById(R.id.etpiece5cod);
        etpiece5cod.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etpiece5cod.setTransformationMethod(new PO_Form3Frgment.NumericKeyBoardTransformationMethod());
        etpiece5cod.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7,2)});


        spinnerNoofpieces = view.findViewById(R.id.spinnerNoofpieces);

        btnSubmitOrder = view.findViewById(R.id.btnSubmitOrder);
        // Only this call and the click listener set below make the button clickable, so a later
        // InitUI undoes disableSubmitButton.
        btnSubmitOrder.setClickable(true);

        // The listener below reads positions 0 to 4 of this array as 1 to 5 pieces, so its entries
        // must stay in ascending piece order.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.noOfPieces, android.R.layout.simple_spinner_item);

        spinnerNoofpieces.setAdapter(adapter,0);
        spinnerNoofpieces.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int position, String itemAtPosition){
                // numberofpieces is still -1 only before the first selection, so the per-piece
                // amount checkbox is revealed just once.
                if(numberofpieces == -1){
                    cbspecificCOD.setVisibility(View.VISIBLE);
                }
                // Uses the 0-based position: choosing position 2 shows pieces 1 to 3 and stores
                // numberofpieces = 3.
                NoofPiecesVisbility(position);
                numberofpieces = position+1;
            }
        });


        try {
            // Any exception from the library selection call is caught and only reported with a
            // toast, and setup continues.
            spinnerNoofpieces.setSelection(0);
        }catch (Exception e){
            CommonUtil.showToast("problem 1");
        }

        etCostofgoods.setEnabled(true);
        etCostofgoods.setFocusable(true);

        etItemValue.setEnabled(true);
        etItemValue.setFocusable(true);

        // Per-piece amount fields start disabled and stay disabled until the checkbox is ticked.
        // Enabling covers all five fields, whether or not they are visible.
        DisableSpecificCOD();

        cbspecificCOD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The per-piece amounts and the single total are mutually exclusive: ticking
                // enables the piece fields and locks the total field, and unticking does the
                // reverse.
                if(cbspecificCOD.isChecked()){
                    EnableSpecificCOD();
                    useSpecificCOD = 1;
                    etCostofgoods.setEnabled(false);
                }else{
                    DisableSpecificCOD();
                    useSpecificCOD = 0;
                    etCostofgoods.setEnabled(true);
                }
            }
        });


        btnSubmitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // ValidateForm itself throws nothing checked, so the JSONException comes from
                    // PlaceSingleOrderNow. It is only printed, and the user sees no message.
                    if(ValidateForm()){
                        if(editmodel.getShipment()!=null){
                            placeOrderFormClickListener.PlaceSingleOrderNow(1);
                        }else{
                            placeOrderFormClickListener.PlaceSingleOrderNow(0);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs after all listeners are attached, so the restored values use the same views the
        // handlers work on.
        if(editmodel.getShipment()!=null){
            editUI();
        }
    }

    private void editUI(){
        if(editmodel.getShipment()!=null){
            // Only the button label changes here; the submit handler decides edit mode again from
            // editmodel on each click.
            btnSubmitOrder.setText(""+ getResources().getString(R.string.editsave));
            try{
                // Any exception while reading the stored cost leaves the field blank rather than
                // aborting the rest of the preload. A stored 25 is shown as "25.0".
                double costOfGoods = editmodel.getShipment().getCostOfGoods();
                etCostofgoods.setText(""+costOfGoods);
            }catch (Exception e){
                etCostofgoods.setText("");
            }
            try{
                boolean useSpecificPrice = editmodel.getShipment().getUseSpecificCOGForPieces();
                // setChecked does not fire the checkbox's OnClickListener, so each branch repeats
                // that handler's steps by hand to keep useSpecificCOD and the enabled fields in
                // step.
                if(useSpecificPrice){
                    cbspecificCOD.setChecked(useSpecificPrice);
                    EnableSpecificCOD();
                    useSpecificCOD = 1;
                    etCostofgoods.setEnabled(false);
                }else{
                    cbspecificCOD.setChecked(useSpecificPrice);
                    DisableSpecificCOD();
                    useSpecificCOD = 0;
                    etCostofgoods.setEnabled(true);
                }

            }catch (Exception e){

            }
            try{
                // this is for edit mode not set it as (numberofpieces)
                int editnumberofpieces = editmodel.getShipment().getNo_Of_Pieces();
                // The stored count is 1-based and the spinner is 0-based. A stored 3 selects
                // position 2, shows three piece rows and sets numberofpieces to 3.
                spinnerNoofpieces.setSelection(editnumberofpieces - 1);
                NoofPiecesVisbility(editnumberofpieces-1);
                numberofpieces = editnumberofpieces;

                // If this throws, for example because the item list is shorter than the stored
                // count, the empty catch keeps the pieces already filled and leaves the rest
                // blank.
                editPiecesValues(editnumberofpieces);

            }catch (Exception e){

            }
        }

    }

    /**
     * Expects getShipmentItem() to hold at least editnumberofpieces entries in piece order. Index
     * i fills piece i+1, a null description shows as an empty field, and indexes past 4 match no
     * branch.
     */
    private void editPiecesValues(int editnumberofpieces){
        for (int i =0; i<editnumberofpieces ;i++) {
            if(i==0){
                double editvalue = editmodel.getShipmentItem().get(i).getCostOfGoods();
                etpiece1cod.setText(""+editvalue);
                String descritpion = editmodel.getShipmentItem().get(i).getDescription();
                etdescpiece1.setText(descritpion == null ? "" : descritpion);

            }
            if(i==1){
                double editvalue = editmodel.getShipmentItem().get(i).getCostOfGoods();
                etpiece2cod.setText(""+editvalue);
                String descritpion = editmodel.getShipmentItem().get(i).getDescription();
                etdescpiece2.setText(descritpion == null ? "" : descritpion);

            }
            if(i==2){
                double editvalue = editmodel.getShipmentItem().get(i).getCostOfGoods();
                etpiece3cod.setText(""+editvalue);
                String descritpion = editmodel.getShipmentItem().get(i).getDescription();
                etdescpiece3.setText(descritpion == null ? "" : descritpion);

            }
            if(i==3){
                double editvalue = editmodel.getShipmentItem().get(i).getCostOfGoods();
                etpiece4cod.setText(""+editvalue);
                String descritpion = editmodel.getShipmentItem().get(i).getDescription();
                etdescpiece4.setText(descritpion == null ? "" : descritpion);

            }
            if(i==4){
                double editvalue = editmodel.getShipmentItem().get(i).getCostOfGoods();
                etpiece5cod.setText(""+editvalue);
                String descritpion = editmodel.getShipmentItem().get(i).getDescription();
                etdescpiece5.setText(descritpion == null ? "" : descritpion);

            }
        }
    }

    /**
     * Only checks that the field is not blank and not a lone ".". The decimal filter limits the
     * format while typing.
     */
    public boolean validateCOD() {
        // The text is trimmed before the checks, so spaces alone count as empty.
        if (etCostofgoods.getText().toString().trim().isEmpty() || etCostofgoods.getText().toString().trim().equals(".")) {
            etCostofgoods.setError("Enter Collectable Cash");
            return false;
        }
        return true;
    }



    /**
     * With one total (0), the total must be filled, a piece count chosen and each shown
     * description within length. With per-piece amounts (1), each shown piece needs an amount and
     * a valid description. The first failing check stops validation, so only one field shows an
     * error at a time.
     */
    public boolean ValidateForm(){
        if(useSpecificCOD == 0){

            if(!validateCOD()){
                return false;
            }
            if(numberofpieces == -1){
                Snackbar snackBar = Snackbar.make(coordinate, "Select Number of pieces of the shipment", Snackbar.LENGTH_LONG);
                ((TextView) snackBar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.parseColor("#ff6666"));
                snackBar.show();
                return false;
            }
            if(!checkDescriptionValidation()){
                return false;
            }

        }else if(useSpecificCOD == 1){

            if(!checkPiecesAndDescpValidation()){
                return false;
            }

        }

        return true;
    }

    /**
     * Changes only whether the fields can be edited; their visibility is controlled separately by
     * NoofPiecesVisbility.
     */
    private void EnableSpecificCOD(){
        etpiece1cod.setEnabled(true);
        etpiece2cod.setEnabled(true);
        etpiece3cod.setEnabled(true);
        etpiece4cod.setEnabled(true);
        etpiece5cod.setEnabled(true);
    }

    private void DisableSpecificCOD(){
        etpiece1cod.setEnabled(false);
        etpiece2cod.setEnabled(false);
        etpiece3cod.setEnabled(false);
        etpiece4cod.setEnabled(false);
        etpiece5cod.setEnabled(false);
    }

    /**
     * Takes the 0-based spinner position and shows rows 1 to position+1, hiding the rest. Position
     * 3 shows rows 1 to 4. Any other value changes nothing and shows a toast.
     */
    private void NoofPiecesVisbility(int noofpieces){
        switch (noofpieces){
            case 0:
                Lpiece1.setVisibility(View.VISIBLE);
                Lpiece2.setVisibility(View.GONE);
                Lpiece3.setVisibility(View.GONE);
                Lpiece4.setVisibility(View.GONE);
                Lpiece5.setVisibility(View.GONE);
                break;
            case 1:
                Lpiece1.setVisibility(View.VISIBLE);
                Lpiece2.setVisibility(View.VISIBLE);
                Lpiece3.setVisibility(View.GONE);
                Lpiece4.setVisibility(View.GONE);
                Lpiece5.setVisibility(View.GONE);
                break;
            case 2:
                Lpiece1.setVisibility(View.VISIBLE);
                Lpiece2.setVisibility(View.VISIBLE);
                Lpiece3.setVisibility(View.VISIBLE);
                Lpiece4.setVisibility(View.GONE);
                Lpiece5.setVisibility(View.GONE);
                break;
            case 3:
                Lpiece1.setVisibility(View.VISIBLE);
                Lpiece2.setVisibility(View.VISIBLE);
                Lpiece3.setVisibility(View.VISIBLE);
                Lpiece4.setVisibility(View.VISIBLE);
                Lpiece5.setVisibility(View.GONE);
                break;
            case 4:
                Lpiece1.setVisibility(View.VISIBLE);
                Lpiece2.setVisibility(View.VISIBLE);
                Lpiece3.setVisibility(View.VISIBLE);
                Lpiece4.setVisibility(View.VISIBLE);
                Lpiece5.setVisibility(View.VISIBLE);
                break;
            default:
                CommonUtil.showToast("Select No of pieces");
        }
    }


    /**
     * For a count of 1 to 5, checks the amount and then the description of each piece in order,
     * stopping at the first failure. Any other count matches no case and returns true.
     */
    private boolean checkPiecesAndDescpValidation(){
        switch (numberofpieces){
            case 1:
                if (!validatePrice1()) {
                    return false;
                }
                if(!validateDescpLength1()){
                    return false;
                }

                break;
            case 2:
                if (!validatePrice1()) {
                    return false;
                }
                if(!validateDescpLength1()){
                    return false;
                }

                if (!validatePrice2()) {
                    return false;
                }
                if(!validateDescpLength2()){
                    return false;
                }

                break;
            case 3:
                if (!validatePrice1()) {
                    return false;
                }
                if(!validateDescpLength1()){
                    return false;
                }

                if (!validatePrice2()) {
                    return false;
                }
                if(!validateDescpLength2()){
                    return false;
                }

                if (!validatePrice3()) {
                    return false;
                }
                if(!validateDescpLength3()){
                    return false;
                }

                break;
            case 4:
                if (!validatePrice1()) {
                    return false;
                }
                if(!validateDescpLength1()){
                    return false;
                }

                if (!validatePrice2()) {
                    return false;
                }
                if(!validateDescpLength2()){
                    return false;
                }

                if (!validatePrice3()) {
                    return false;
                }
                if(!validateDescpLength3()){
                    return false;
                }

                if (!validatePrice4()) {
                    return false;
                }
                if(!validateDescpLength4()){
                    return false;
                }

                break;
            case 5:
                if (!validatePrice1()) {
                    return false;
                }
                if(!validateDescpLength1()){
                    return false;
                }

                if (!validatePrice2()) {
                    return false;
                }
                if(!validateDescpLength2()){
                    return false;
                }

                if (!validatePrice3()) {
                    return false;
                }
                if(!validateDescpLength3()){
                    return false;
                }

                if (!validatePrice4()) {
                    return false;
                }
                if(!validateDescpLength4()){
                    return false;
                }

                if (!validatePrice5()) {
                    return false;
                }
                if(!validateDescpLength5()){
                    return false;
                }
                break;
        }

        return true;
    }

    /**
     * Same piece-by-piece order as checkPiecesAndDescpValidation but checks descriptions only,
     * because in single-total mode piece amounts are not used.
     */
    private boolean checkDescriptionValidation(){
        switch (numberofpieces){
            case 1:
                if(!validateDescpLength1()){
                    return false;
                }

                break;
            case 2:
                if(!validateDescpLength1()){
                    return false;
                }
                if(!validateDescpLength2()){
                    return false;
                }

                break;
            case 3:
                if(!validateDescpLength1()){
                    return false;
                }
                if(!validateDescpLength2()){
                    return false;
                }
                if(!validateDescpLength3()){
                    return false;
                }
                break;
            case 4:
                if(!validateDescpLength1()){
                    return false;
                }
                if(!validateDescpLength2()){
                    return false;
                }
                if(!validateDescpLength3()){
                    return false;
                }
                if(!validateDescpLength4()){
                    return false;
                }
                break;
            case 5:
                if(!validateDescpLength1()){
                    return false;
                }
                if(!validateDescpLength2()){
                    return false;
                }
                if(!validateDescpLength3()){
                    return false;
                }
                if(!validateDescpLength4()){
                    return false;
                }
                if(!validateDescpLength5()){
                    return false;
                }
                break;
        }

        return true;
    }

    /**
     * Same rule as validateCOD, applied to one piece field: trimmed text must be neither empty nor
     * a lone ".". Each validatePriceN differs only in the field it checks.
     */
    boolean validatePrice1(){
        if(etpiece1cod.getText().toString().trim().isEmpty() || etpiece1cod.getText().toString().trim().equals(".")){
            etpiece1cod.setError("Enter Valid Amount");
            return false;
        }
        return true;
    }
    boolean validatePrice2(){
        if(etpiece2cod.getText().toString().trim().isEmpty() || etpiece2cod.getText().toString().trim().equals(".")){
            etpiece2cod.setError("Enter Valid Amount");
            return false;
        }
        return true;
    }
    boolean validatePrice3(){
        if(etpiece3cod.getText().toString().trim().isEmpty() || etpiece3cod.getText().toString().trim().equals(".")){
            etpiece3cod.setError("Enter Valid Amount");
            return false;
        }
        return true;
    }
    boolean validatePrice4(){
        if(etpiece4cod.getText().toString().trim().isEmpty() || etpiece4cod.getText().toString().trim().equals(".")){
            etpiece4cod.setError("Enter Valid Amount");
            return false;
        }
        return true;
    }
    boolean validatePrice5(){
        if(etpiece5cod.getText().toString().trim().isEmpty() || etpiece5cod.getText().toString().trim().equals(".")){
            etpiece5cod.setError("Enter Valid Amount");
            return false;
        }
        return true;
    }

    /**
     * Returns 0 or 1, the same values the checkbox handler and editUI assign.
     */
    public int getUseSpecificPrice(){
        return useSpecificCOD;
    }

    /**
     * Returns -1 when no piece count has been selected yet.
     */
    public int getNoofPieces(){
        return numberofpieces;
    }

    /**
     * In single-total mode the total field is parsed, and empty or unparsable text gives 0. In
     * per-piece mode the sum of the shown pieces is returned, so pieces "10.5" and "4" give 14.5.
     */
    public double getCostofGoods(){
        double totalCOD = 0;
        String value="";

        if(useSpecificCOD == 0){ //is_codAmount_same_for_all_piece
            value = etCostofgoods.getText().toString();
            if (value.isEmpty())
            {
                totalCOD = 0;
            }
            else
            {
                try
                {
                    // If parsing fails, the stack trace is printed and totalCOD keeps its initial
                    // 0.
                    totalCOD = Double.parseDouble(value);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }else if(useSpecificCOD == 1){
            totalCOD = SumUpPieceAmount();
        }
        return totalCOD;
    }

    /**
     * Parsed like the single total: empty text returns 0, and a parse failure prints the trace and
     * falls through to the final return 0.
     */
    public double getItemValue(){
        String value = etItemValue.getText().toString();
        if (value.isEmpty())
        {
            return 0;
        }
        else
        {
            try
            {
                return  Double.parseDouble(value);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return 0;
    }



    //total value
    private double SumUpPieceAmount(){
        // Stays 0.0 when numberofpieces is -1 or outside 1 to 5.
        double totalvalue = 0.0;

        // Only the first numberofpieces fields are added. With 2 pieces, a "7" left in a hidden
        // third field is not included.
        switch (numberofpieces){
            case 1:
                totalvalue = 0.00 + getPiece1Value();
                break;
            case 2:
                totalvalue = 0.00 + getPiece1Value() + getPiece2Value();
                break;
            case 3:
                totalvalue = 0.00 + getPiece1Value() + getPiece2Value()+ getPiece3Value();
                break;
            case 4:
                totalvalue = 0.00 + getPiece1Value() + getPiece2Value()+ getPiece3Value()+ getPiece4Value();
                break;
            case 5:
                totalvalue = 0.00 + getPiece1Value() + getPiece2Value()+ getPiece3Value()+ getPiece4Value()+ getPiece5Value();
                break;
            default:

        }

        return totalvalue;
    }
    /**
     * Empty text gives 0.0. Unparsable text prints a trace and also returns 0.0, since the local
     * keeps its initial value. The other getPieceNValue methods work the same on their own fields.
     */
    public double getPiece1Value() {

        String value = etpiece1cod.getText().toString();
        double piece1cod = 0.0;
        if(value.isEmpty()){
            piece1cod = 0.0;
        }else{
            try {
                piece1cod =Double.parseDouble(value);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return piece1cod;
    }
    public double getPiece2Value() {

        String value = etpiece2cod.getText().toString();
        double piece2cod = 0.0;
        if(value.isEmpty()){
            piece2cod = 0.0;
        }else{
            try {
                piece2cod =Double.parseDouble(value);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return piece2cod;
    }
    public double getPiece3Value() {

        String value = etpiece3cod.getText().toString();
        double piece3cod = 0.0;
        if(value.isEmpty()){
            piece3cod = 0.0;
        }else{
            try {
                piece3cod =Double.parseDouble(value);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return piece3cod;
    }
    public double getPiece4Value() {

        String value = etpiece4cod.getText().toString();
        double piece4cod = 0.0;
        if(value.isEmpty()){
            piece4cod = 0.0;
        }else{
            try {
                piece4cod =Double.parseDouble(value);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return piece4cod;
    }
    public double getPiece5Value() {

        String value = etpiece5cod.getText().toString();
        double piece5cod = 0.0;
        if(value.isEmpty()){
            piece5cod = 0.0;
        }else{
            try {
                piece5cod =Double.parseDouble(value);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return piece5cod;
    }

    /**
     * Returns trimmed text, while validateDescpLength counts the untrimmed text including
     * surrounding spaces.
     */
    public String getDescp1(){
        return  etdescpiece1.getText().toString().trim();
    }
    public String getDescp2(){
        return  etdescpiece2.getText().toString().trim();
    }
    public String getDescp3(){
        return  etdescpiece3.getText().toString().trim();
    }
    public String getDescp4(){
        return  etdescpiece4.getText().toString().trim();
    }
    public String getDescp5(){
        return  etdescpiece5.getText().toString().trim();
    }

    boolean validateDescpLength1(){

        // The limit applies to raw length, so 158 characters plus three trailing spaces (161)
        // fail, even though getDescp1 would return 158. Each validateDescpLengthN applies this
        // rule to its own field.
        if(etdescpiece1.getText().length() > 160){
            etdescpiece1.setError("Max 160 characters");
            return false;
        }
        return true;
    }
    boolean validateDescpLength2(){

        if(etdescpiece2.getText().length() > 160){
            etdescpiece2.setError("Max 160 characters");
            return false;
        }
        return true;
    }
    boolean validateDescpLength3(){

        if(etdescpiece3.getText().length() > 160){
            etdescpiece3.setError("Max 160 characters");
            return false;
        }
        return true;
    }
    boolean validateDescpLength4(){

        if(etdescpiece4.getText().length() > 160){
            etdescpiece4.setError("Max 160 characters");
            return false;
        }
        return true;
    }
    boolean validateDescpLength5(){

        if(etdescpiece5.getText().length() > 160){
            etdescpiece5.setError("Max 160 characters");
            return false;
        }
        return true;
    }

    public void disableSubmitButton(){
        // Blocks further clicks on the submit button; nothing outside InitUI makes it clickable
        // again.
        btnSubmitOrder.setClickable(false);
    }


    public class DecimalDigitsInputFilter implements InputFilter {

        /**
         * Compiled once per filter instance from the two limits given to the constructor.
         */
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero){
            // With (7,2) the pattern accepts up to 6 digits, optionally followed by "." and at
            // most 1 digit, or empty, or a lone ".". Because the filter tests the text before the
            // edit, this lets a field grow to 7 integer digits or 2 decimals and then refuse more.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero-1) + "}+((\\.[0-9]{0,"+(digitsAfterZero-1)+"})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Matches against dest, the current field text, not the incoming source. For example,
            // "12.3" matches, so typing "4" is accepted. "12.34" does not match, so any further
            // insertion is replaced by "".
            Matcher matcher = mPattern.matcher(dest);
            if(!matcher.matches())
                return "";
            // Returning null tells the framework to keep the source text unchanged.
            return null;
        }
    }

    /**
     * Keeps the PasswordTransformationMethod type but returns the text untransformed, so
     * characters display exactly as typed and are never masked.
     */
    private class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return source;
        }
    }
}
