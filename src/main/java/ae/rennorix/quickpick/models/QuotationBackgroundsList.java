package ae.rennorix.quickpick.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuotationBackgroundsList implements Serializable
{

    @SerializedName("data")
    List<QuotationBackgrounds> quotationBackgroundsList;

    public QuotationBackgroundsList(List<QuotationBackgrounds> quotationBackgroundsList)
    {
        this.quotationBackgroundsList = quotationBackgroundsList;
    }

    public List<QuotationBackgrounds> getQuotationBackgroundsList() {
        return quotationBackgroundsList;
    }

    public void setQuotationBackgroundsList(List<QuotationBackgrounds> quotationBackgroundsList) {
        this.quotationBackgroundsList = quotationBackgroundsList;
    }

}
