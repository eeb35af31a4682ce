package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.net.RequestParam;
import cn.callalin.android.qichetoutiao.lib.vote.CarPKEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Votes: the car PKs of the lists and the votes inside articles. A vote has options (cars), each
 * with its vote count; voting is by option id.
 */
public class VoteApi extends ToutiaoBaseApi {

    /**
     * The options of the vote with their counts.
     */
    public List<CarPKEntity.CarInfoEntity> getVote(long voteId) throws InternalException, ApiException, HttpException {
        return httpGetDataList(path("/api/open/vote/options.htm", "voteId", String.valueOf(voteId)),
                CarPKEntity.CarInfoEntity.class);
    }

    /**
     * Votes for the option; gives the vote's options with their counts after the vote.
     */
    public List<CarPKEntity.CarInfoEntity> vote(long optionId) throws InternalException, ApiException, HttpException {
        return getVote(submit(optionId));
    }

    /**
     * The votes with these ids (comma-separated), each with its options, as a JSON array for the
     * article page.
     */
    public String getVoteListWithStr(String voteIds) throws InternalException, ApiException, HttpException {
        JSONArray votes = new JSONArray();
        for (String id : voteIds.split(",")) {
            if (id.trim().length() > 0) {
                votes.add(getVoteJson(Long.parseLong(id.trim())));
            }
        }
        return votes.toJSONString();
    }

    /**
     * Votes for the option; gives the vote with its options after the vote, as JSON for the
     * article page.
     */
    public String voteWithStr(String optionId) throws InternalException, ApiException, HttpException {
        return getVoteJson(submit(Long.parseLong(optionId))).toJSONString();
    }

    private long submit(long optionId) throws InternalException, ApiException, HttpException {
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("optionId", String.valueOf(optionId)));
        JSONObject record = httpPost("/api/open/vote/submit.htm", params).getData();
        if (record == null || record.getLong("voteId") == null) {
            throw new InternalException("no vote for option " + optionId);
        }
        return record.getLongValue("voteId");
    }

    private JSONObject getVoteJson(long voteId) throws InternalException, ApiException, HttpException {
        JSONObject vote = httpGetData(path("/api/open/vote/detail.htm", "voteId", String.valueOf(voteId)), JSONObject.class);
        if (vote == null) {
            throw new InternalException("no vote " + voteId);
        }
        vote.put("options", JSON.toJSON(getVote(voteId)));
        return vote;
    }
}
