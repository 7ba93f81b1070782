/*
 * Walks the education chain one screen at a time: school search, department, entrance year,
 * education level, and a summary page that saves. Each screen is taken from the previous one's
 * started intent, and each pick is a row tap. The stored resume keeps school, department and year
 * under extra.resumeEducation, while the education level sits at the top level. The hub then shows
 * them combined.
 */
package com.melvoza.independence.module.resume.education;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.personal.MeSteps;
import com.melvoza.independence.module.resume.EditResumeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** School, department, entrance year and education picked in turn, saved and shown. */
public class EducationTest extends AppTestBase {

    @Test
    public void picksSchoolDepartmentYearAndEducation() throws Exception {
        ActivityController<EditResumeActivity> hub = MeSteps.resumeHub(MeSteps.loggedIn(server, MeSteps.SEEDED));
        MeSteps.editSection(hub.get(), R.id.editInfoView_education);

        // the search starts with the schools of the user's city; a typed name searches again
        SearchSchoolActivity search = MeSteps.next(hub.get(), SearchSchoolActivity.class).get();
        ListView schools = search.findViewById(R.id.lt_view);
        // Before anything is typed, the list holds the schools of the user's city.
        waitUntil(() -> MeSteps.rows(schools).contains("上海交通大学"));
        EditText keyword = search.findViewById(R.id.ed_content);
        keyword.setText("复旦");
        // Sending IME_ACTION_SEARCH to the field runs the search, as the keyboard's search key
        // would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Also waits for the first list to clear, so the row tapped next comes from the new
        // results.
        waitUntil(() -> MeSteps.rows(schools).contains("复旦大学") && !MeSteps.rows(schools).contains("上海交通大学"));
        // Row 1 is the school that the summary page later shows.
        MeSteps.tapRow(schools, 1);

        SchoolExperienceActivity departments = MeSteps.next(search, SchoolExperienceActivity.class).get();
        ListView departmentList = departments.findViewById(R.id.lt_view);
        waitUntil(() -> MeSteps.rows(departmentList).contains("计算机科学技术学院"));
        MeSteps.tapRow(departmentList, 0);

        EntranceTimeActivity years = MeSteps.next(departments, EntranceTimeActivity.class).get();
        ListView yearList = years.findViewById(R.id.lt_view);
        // Row 4 holds 2016, and it is saved as entrance_year 2016.
        assertEquals("2016", MeSteps.rows(yearList).get(4));
        MeSteps.tapRow(yearList, 4);

        EducationBackgroundActivity educations = MeSteps.next(years, EducationBackgroundActivity.class).get();
        ListView educationList = educations.findViewById(R.id.lt_view);
        assertEquals("硕士", MeSteps.rows(educationList).get(3));
        // Row 3 holds 硕士, but it is saved as education_id 5, so ids do not follow row indexes.
        MeSteps.tapRow(educationList, 3);

        EducationInfoActivity info = MeSteps.next(educations, EducationInfoActivity.class).get();
        assertTrue(texts(info).containsAll(java.util.Arrays.asList("复旦大学", "计算机科学技术学院", "2016", "硕士")));
        MeSteps.click(info.findViewById(R.id.edit_bt_id));
        waitUntil(info::isFinishing);

        JSONObject resume = new JSONObject(server.user(MeSteps.SEEDED, "resume"));
        // The school details are nested two levels down, under extra and then resumeEducation.
        JSONObject education = resume.getJSONObject("extra").getJSONObject("resumeEducation");
        assertEquals(1, education.getInt("university_id"));
        assertEquals(11, education.getInt("department_id"));
        assertEquals(2016, education.getInt("entrance_year"));
        assertEquals(5, resume.getInt("education_id"));

        hub.pause().resume();
        // The hub joins school and department with a slash and adds 年 after the year.
        assertTrue(texts(hub.get()).containsAll(java.util.Arrays.asList("复旦大学/计算机科学技术学院", "2016年", "硕士")));
    }
}
