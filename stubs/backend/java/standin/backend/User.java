package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One account of the stand-in backend (made at the first log-in by SMS code) and everything the
 * app keeps on the server for it. Records are JsonObjects in the shapes the app reads.
 */
final class User {

    final int id;
    final String phone;
    String password;

    /** The resume, as /api/c/resume answers it (ResumeBean, snake_case). */
    JsonObject resume;
    /** The MVP profile (InformationBean), null until completed. */
    JsonObject mvpProfile;
    /** The job intention (JobWantedBean). */
    JsonObject intention;
    /** The housekeep profile (userProfile of persistence/c/resume/userprofile/rigid), null until saved. */
    JsonObject housekeep;
    /** MVP review state (MvpStateBean). */
    JsonObject mvpState;
    /** The job-fair resume (FairResumeBean). */
    JsonObject fairResume;
    /** The current job-fair sign-up {fair_id, name, status, create_at}, or null. */
    JsonObject fairSignup;

    /** Collected job ids with the time (s) they were collected, oldest first. */
    final Map<Integer, Long> collections = new LinkedHashMap<>();
    final List<JsonObject> searchLogs = new ArrayList<>();
    final List<JsonObject> cards = new ArrayList<>();
    final List<JsonObject> walletLogs = new ArrayList<>();
    final List<JsonObject> creditLogs = new ArrayList<>();
    /** Customer-service chat, oldest first: {id, content, create_at, from_type_id (1 service, 2 user)}. */
    final List<JsonObject> kefu = new ArrayList<>();
    /** Business notices {id, content, result (null info only, 1 to handle, 2 handled), update_at, extra{job_id, job_title}}. */
    final List<JsonObject> notices = new ArrayList<>();
    /** Personal message logs (MessageRespBean plus "type"). */
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> insurances = new ArrayList<>();
    /** Highest message id read per message type. */
    final Map<Integer, Long> readUpTo = new HashMap<>();

    double wallet;
    String walletPasswd;
    long walletUpdateAt;
    boolean deviceBound;

    User(int id, String phone) {
        this.id = id;
        this.phone = phone;
    }
}
