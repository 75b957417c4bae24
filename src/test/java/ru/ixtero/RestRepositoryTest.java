/*
 * Checks RestRepository requests against the local API server. Each request returns LiveData that
 * answers twice: first LOADING, then one final ObjectResponse carrying a status, a type, an error
 * code or the parsed object. The answers helper collects both answers and waits for the second
 * one.
 */
package ru.ixtero;

import android.arch.lifecycle.LiveData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ru.AppTestCase;
import ru.beltevia.NetworkStatus;
import ru.beltevia.TypeResponse;
import ru.database.entitys.UserEntity;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.masterinfo.MasterInfo;
import ru.stub.ApiServer;

import static org.junit.Assert.assertEquals;

/** RestRepository's answers: LOADING first, then ERROR when the server is unreachable or refuses; the masters' filter reaches the server. */
public class RestRepositoryTest extends AppTestCase {

    @Test
    public void unreachableServerGivesError() {
        // With the server stopped the request cannot connect. The finally block starts the shared
        // server again so later tests still find it.
        server.stop();
        try {
            List<ObjectResponse> seen = answers(RestRepository.getInstance().getSalons());
            assertEquals(NetworkStatus.ERROR, seen.get(1).getNetworkStatus());
            assertEquals(TypeResponse.GET_SALONS, seen.get(1).getTypeResponse());
        } finally {
            ApiServer.startShared();
        }
    }

    @Test
    public void refusedRequestGivesErrorWithItsCode() {
        UserEntity stranger = new UserEntity();
        stranger.setDeviceId(SEED_PHONE);
        stranger.setUserKey("wrong-key");
        // This user has the seed phone but a wrong key, so the server refuses it, and its HTTP
        // status reaches the answer as the string "401".
        List<ObjectResponse> seen = answers(RestRepository.getInstance().getUserInfo(stranger));
        assertEquals(NetworkStatus.ERROR, seen.get(1).getNetworkStatus());
        assertEquals("401", seen.get(1).getErrorCode());
        assertEquals(TypeResponse.GET_USER_INFO, seen.get(1).getTypeResponse());
    }

    @Test
    public void mastersFilteredByMaster() {
        // The last argument, 21, must be the id of the single master returned.
        List<ObjectResponse> seen = answers(RestRepository.getInstance().getMasters(2, null, null, 21));
        List<MasterInfo> masters = (List<MasterInfo>) seen.get(1).getObject();
        assertEquals(1, masters.size());
        assertEquals(Integer.valueOf(21), masters.get(0).getId());
    }

    /** LOADING at once, then the one final answer. */
    private static List<ObjectResponse> answers(LiveData<ObjectResponse> request) {
        List<ObjectResponse> seen = new ArrayList<>();
        request.observeForever(seen::add);
        // The LOADING answer must already be there as soon as the observer is added, before any
        // looper run.
        assertEquals(NetworkStatus.LOADING, seen.get(0).getNetworkStatus());
        waitFor("the answer", () -> seen.size() == 2);
        return seen;
    }
}
