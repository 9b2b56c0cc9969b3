package dalrorix.cn.caifumen.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.net.model.ApiListResponse;
import dalrorix.cn.caifumen.utils.ToastUtils;

class IncomeDetailsApiCallback
    implements ResponseListener
{

    IncomeDetailsApiCallback(IncomeDetailsActivity incomedetailsactivity)
    {
        super();
        owner = incomedetailsactivity;
    }

    public void onFailure(Throwable throwable, String s)
    {
        owner.swipeRefresh.setRefreshing(false);
    }

    public void onSuccess(int i, String s)
    {
        int j = 0;
        owner.swipeRefresh.setRefreshing(false);
        ApiListResponse apilistresponse = new ApiListResponse(s);
        if(apilistresponse.getStatusCode() == 1)
        {
            try
            {
                JSONArray jsonarray = new JSONArray(apilistresponse.getData());
                for(; j < jsonarray.length(); j++)
                {
                    JSONObject jsonobject = jsonarray.getJSONObject(j);
                    double d = jsonobject.getDouble("amount");
                    String s1 = jsonobject.getString("project_id");
                    String s2 = jsonobject.getString("remark");
                    JSONObject jsonobject1 = jsonobject.getJSONObject("opt_date");
                    String s3 = String.valueOf(1900 + jsonobject1.getInt("year"));
                    String s4 = String.valueOf(jsonobject1.getInt("month") + 1);
                    String s5 = jsonobject1.getString("date");
                    String s6 = s3 + "-" + s4 + "-" + s5;
                    owner.amounts.add(Double.valueOf(d));
                    owner.dates.add(s6);
                    owner.projectIds.add(s1);
                    owner.remarks.add(s2);
                    owner.listView.setAdapter(owner.adapter);
                }
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
        } else
        {
            ToastUtils.showLong(owner, apilistresponse.getMsg());
        }
    }

    final IncomeDetailsActivity owner;
}
