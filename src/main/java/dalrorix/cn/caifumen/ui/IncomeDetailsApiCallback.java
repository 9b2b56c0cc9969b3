/*
 * Handles the income-details API reply. The refresh spinner is stopped in both outcomes. On status
 * 1, each JSON entry is parsed and appended to the activity's four parallel lists, and the list is
 * bound to the adapter. Any other status shows the server message as a toast.
 */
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
        // Status code 1 is the only value treated as success; every other code shows getMsg().
        if(apilistresponse.getStatusCode() == 1)
        {
            try
            {
                JSONArray jsonarray = new JSONArray(apilistresponse.getData());
                // j starts at 0, set where it is declared.
                for(; j < jsonarray.length(); j++)
                {
                    JSONObject jsonobject = jsonarray.getJSONObject(j);
                    double amount = jsonobject.getDouble("amount");
                    String projectId = jsonobject.getString("project_id");
                    String remark = jsonobject.getString("remark");
                    JSONObject optDate = jsonobject.getJSONObject("opt_date");
                    // The year field counts from 1900 and the month from 0, the way java.util.Date
                    // fields do. For example year 116, month 0, date "5" gives "2016-1-5", with no
                    // zero padding.
                    String year = String.valueOf(1900 + optDate.getInt("year"));
                    String month = String.valueOf(optDate.getInt("month") + 1);
                    String day = optDate.getString("date");
                    String date = year + "-" + month + "-" + day;
                    // All four lists are appended together, so the same index in each refers to
                    // one entry.
                    owner.amounts.add(amount);
                    owner.dates.add(date);
                    owner.projectIds.add(projectId);
                    owner.remarks.add(remark);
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
