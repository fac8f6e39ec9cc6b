/*
 * Parses a CSV stream into BulkShipments records, one per data line, for bulk upload. Each line is
 * split on commas and mapped by column position: fixed fields sit in columns 0 to 11, then up to
 * five pairs of item amount and description follow from column 12 on. Parsing is all-or-nothing:
 * the first bad line shows a toast, empties the list and stops reading, so the caller gets an
 * empty list rather than a partial one. The stream passed to the constructor is closed when read
 * ends, so read should be called once per instance.
 */
package ae.rennorix.quickpick.utils;

import ae.rennorix.quickpick.models.BulkShipments;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CSVReader {

    /**
     * Stream supplied by the caller and closed by read.
     */
    InputStream inputStream;

    public CSVReader(InputStream inputStream){
        this.inputStream = inputStream;
    }

    public List<BulkShipments> read(){
        List<BulkShipments> resultList = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String csvLine;
            while ((csvLine = reader.readLine()) != null) {
                // A plain split ignores quoting, so a comma inside a field shifts every later
                // column; it also drops trailing empty fields, so a line with blank last columns
                // yields a shorter array.
                String[] row = csvLine.split(",");
                boolean Problem = false;
                String typeOneString = row[0].toString().trim();
                // The header is recognised by its first cell containing the lowercase text
                // account; any data line whose first cell contains it is skipped as well.
                if(typeOneString.contains("account")){
                    // Do not take first line. it has headers
                    continue;
                }
                // Any exception in the fixed columns, such as a missing column or a non-number in
                // column 1, 4 or 11, lands in the catch below and rejects the whole file.
                try{
                    BulkShipments shipments = new BulkShipments();
                    shipments.setRecipentName(""+row[0]);
                    shipments.setCostOfGoods(Long.valueOf(row[1]));
                    shipments.setMobile1(row[2]);
                    shipments.setShipper_ref(row[3]);
                    // The value is not stored anywhere, but a non-integer here still throws and
                    // rejects the file.
                    Integer serialNumber = Integer.valueOf(row[4]);
                    shipments.setAddressType(true);
                    shipments.setCountry(""+row[5]);
                    shipments.setCity(""+row[6]);
                    shipments.setArea(""+row[7]);
                    shipments.setStreet(""+row[8]);
                    shipments.setMobile2(""+row[9]);
                    shipments.setRemarks(""+row[10]);
                    Integer items = Integer.valueOf(row[11]);
                    shipments.setNumbersofitems(items);
                    // counter walks the item columns, each item taking an amount then a
                    // description. Example with items 2 and a row of 16 cells: cod1=row[12],
                    // descp1=row[13], cod2=row[14], descp2=row[15]; with 15 cells descp2 becomes
                    // empty.
                    int counter = 12;
                    // Rows with no cells past column 11 keep no item details even if items is
                    // above zero.
                    if (row.length > 12){
                        // Only indexes 0 to 4 have branches, so items beyond five are looped over
                        // without effect.
                        for(int i=0; i<items; i++){
                            if (i==0){
                                try{
                                    // No length check is needed for the first amount because the
                                    // guard above ensures column 12 exists.
                                    shipments.setCod1(Long.parseLong(row[counter]));
                                    counter +=1;
                                    if (row.length > counter){
                                        shipments.setDescp1(""+row[counter]);
                                        counter +=1;
                                    } else {
                                        shipments.setDescp1("");
                                    }
                                } catch (Exception ex){
                                    ex.printStackTrace();
                                    Problem= true;
                                }
                            }
                            if (i==1){
                                try{
                                    // Later amounts are skipped when the row has run out of cells,
                                    // leaving that field unset.
                                    if (row.length > counter){
                                        shipments.setCod2(Long.parseLong(row[counter]));
                                        counter +=1;}
                                    if (row.length > counter){
                                        shipments.setDescp2(""+row[counter]);
                                        counter +=1;
                                    } else {
                                        shipments.setDescp2("");
                                    }
                                } catch (Exception ex){
                                    ex.printStackTrace();
                                    Problem= true;
                                }
                            }
                            if (i==2){
                                try{
                                    if (row.length > counter){
                                        shipments.setCod3(Long.parseLong(row[counter]));
                                        counter +=1;}
                                    if (row.length > counter){
                                        shipments.setDescp3(""+row[counter]);
                                        counter +=1;
                                    } else {
                                        shipments.setDescp3("");
                                    }
                                } catch (Exception ex){
                                    ex.printStackTrace();
                                    Problem= true;
                                }
                            }
                            if (i==3){
                                try{
                                    if (row.length > counter){
                                        shipments.setCod4(Long.parseLong(row[counter]));
                                        counter +=1;}
                                    if (row.length > counter){
                                        shipments.setDescp4(""+row[counter]);
                                        counter +=1;
                                    } else {
                                        shipments.setDescp4("");
                                    }
                                } catch (Exception ex){
                                    ex.printStackTrace();
                                    Problem= true;
                                }
                            }
                            if (i==4){
                                try{
                                    if (row.length > counter){
                                        shipments.setCod5(Long.parseLong(row[counter]));
                                        counter +=1;}
                                    if (row.length > counter){
                                        shipments.setDescp5(""+row[counter]);
                                        counter +=1;
                                    } else {
                                        shipments.setDescp5("");
                                    }
                                } catch (Exception ex){
                                    ex.printStackTrace();
                                    Problem= true;
                                }
                            }
                        }
                    }

                        // One failed item amount is enough to drop every row collected so far.
                        if (!Problem){
                            resultList.add(shipments);
                        } else{
                            CommonUtil.showToast("Problem inside file. Please Fix and upload again..");
                            resultList.clear();
                            break;
                        }
                }catch (Exception e){
                    e.printStackTrace();;
                    CommonUtil.showToast("Problem inside file. Please Fix and upload again..");
                    resultList.clear();
                    break;
                }
            }
        } catch (IOException ex) {
            CommonUtil.showToast("Problem inside file. Please Fix and upload again..");
            // A read failure surfaces as an unchecked exception after the toast, instead of an
            // empty list.
            throw new RuntimeException("Error in reading CSV file:"+ex);
        }finally {
            try {
                // Closing happens on every path, including the early break and thrown exceptions.
                inputStream.close();
            } catch (IOException e) {
                CommonUtil.showToast("Problem inside file. Please Fix and upload again..");
                throw new RuntimeException("Error while closing input stream: "+e);
            }
        }
        return resultList;
    }

}
