/*
 * Builds a MedicineRepository the way MedicineModule's generated factory methods do, but with the
 * service made on the Backend rule's client. Each test checks what repository calls return for the
 * JSON given to the rule. result unwraps a call's value and errorCode its failure code, both from
 * Backend. Every call builds a fresh repository, so the calls share only the backend.
 */
package com.jd.healthy.medicine.http;

import android.app.Application;

import com.jd.healthy.lib.base.http.StatusCode;
import com.jd.healthy.medicine.di.module.MedicineModule;
import com.jd.healthy.medicine.di.module.MedicineModule_ProvideMedicineRepositoryFactory;
import com.jd.healthy.medicine.di.module.MedicineModule_ProvideMedicineServiceFactory;
import com.jd.healthy.medicine.http.bean.request.DiseaseRequest;
import com.jd.healthy.medicine.http.bean.request.MedicineListRequest;
import com.jd.healthy.medicine.http.bean.request.SearchLikeRequest;
import com.jd.healthy.medicine.http.bean.response.CheckDiseaseDetailResponse;
import com.jd.healthy.medicine.http.bean.response.DiseaseDepartmentBean;
import com.jd.healthy.medicine.http.bean.response.MedicineList;
import com.jd.healthy.server.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.jd.healthy.server.backend.Backend.errorCode;
import static com.jd.healthy.server.backend.Backend.result;
import static org.junit.Assert.assertEquals;

/**
 * MedicineRepository over the app's medicine service module against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MedicineRepositoryTest {

    /**
     * Class 1 has subclasses 11 and 12 holding medicines 1, 2 and 4 (in 11) and 3 (in 12), while
     * medicine 5 sits directly under class 2. Department 1 holds diseases 1 and 2, and only
     * disease 1 is hot.
     */
    @Rule
    public final Backend backend = new Backend("{"
            + "'departments':[{'departId':1,'departName':'心血管内科'},{'departId':2,'departName':'呼吸内科'}],"
            + "'diseases':[{'id':1,'name':'高血压','initial':'G','departId':1,'hot':true},"
            + "{'id':2,'name':'冠心病','initial':'G','departId':1},{'id':3,'name':'哮喘','initial':'X','departId':2}],"
            + "'contents':[{'contentId':'a1','id':1,'contentType':1,'title':'高血压患者怎么吃','diseaseId':1,'diseaseTab':2},"
            + "{'contentId':'a2','id':2,'contentType':1,'title':'问：高血压能根治吗','diseaseId':1,'diseaseTab':1}],"
            + "'medicineClasses':[{'classId':1,'name':'心脑血管用药','classes':[{'classId':11,'name':'降压药'},{'classId':12,'name':'调脂药'}]},"
            + "{'classId':2,'name':'呼吸系统用药','classes':[]}],"
            + "'medicines':[{'medicineId':1,'classId':11,'name':'氨氯地平片'},{'medicineId':2,'classId':11,'name':'缬沙坦胶囊'},"
            + "{'medicineId':3,'classId':12,'name':'阿托伐他汀钙片'},{'medicineId':4,'classId':11,'name':'硝苯地平片'},"
            + "{'medicineId':5,'classId':2,'name':'沙丁胺醇气雾剂'}]}");

    /**
     * Only the HTTP client differs from the module's own wiring.
     */
    private MedicineRepository repository() {
        MedicineModule module = new MedicineModule();
        return MedicineModule_ProvideMedicineRepositoryFactory.proxyProvideMedicineRepository(module,
                MedicineModule_ProvideMedicineServiceFactory.proxyProvideMedicineService(module, backend.client()));
    }

    @Test
    public void medicinesOfAClassAndItsSubclassesComeInThePagesAsked() throws Exception {
        // For class 1 and its subclasses the backend counts four medicines; the asserted total 4,
        // current page 2 and single record are what two pages of three give, since the second
        // holds only the fourth.
        MedicineList page = result(repository().fetchMedicineList(new MedicineListRequest(1, 3, 2)));
        assertEquals(4, page.getTotal());
        assertEquals(2, page.getCurrent());
        assertEquals(1, page.getRecords().size());
        // Subclass 11 alone holds medicines 1, 2 and 4, so three records fit on one page of ten.
        assertEquals(3, result(repository().fetchMedicineList(new MedicineListRequest(11, 10, 1))).getRecords().size());
        // "地平" matches 氨氯地平片 and 硝苯地平片, both in class 11.
        assertEquals(2, result(repository().searchLikeMedicine(new SearchLikeRequest("地平"))).size());
    }

    @Test
    public void diseasesAreFoundByDepartmentInitialAndName() throws Exception {
        // The type is given as a JSON string: by departId 1 it returns diseases 1 and 2, with 高血压
        // as the only hot one.
        DiseaseDepartmentBean department = result(repository().fetchDiseasesByType("{\"departId\":1}"));
        assertEquals(2, department.diseases.size());
        assertEquals("高血压", department.hotDiseases.get(0).name);
        // Initial X matches only 哮喘, and the data uses two initials, G and X.
        DiseaseDepartmentBean initial = result(repository().fetchDiseasesByType("{\"initial\":\"X\"}"));
        assertEquals("X", initial.initialName);
        assertEquals("哮喘", initial.diseases.get(0).name);
        assertEquals(2, result(repository().fetchAllInitials()).size());
        assertEquals("高血压", result(repository().searchLikeDisease(new SearchLikeRequest("血压"))).get(0).getName());
    }

    @Test
    public void diseaseDetailKeepsArticlesApartFromAnswersAndAnUnknownDiseaseFails() throws Exception {
        // a1 has diseaseTab 2 and lands in contents, while a2 has diseaseTab 1 and lands in
        // goodAnswers; the article list call below returns a2.
        CheckDiseaseDetailResponse detail = result(repository().getDiseaseDetailData(1));
        assertEquals("高血压患者怎么吃", detail.contents.get(0).title);
        assertEquals("问：高血压能根治吗", detail.goodAnswers.get(0).title);
        assertEquals("问：高血压能根治吗", result(repository().getArticleList(1, 1, 10, 1)).records.get(0).title);
        // No disease has id 99, so both detail calls fail with the NO_DISEASE code.
        assertEquals(StatusCode.NO_DISEASE.getCode(), errorCode(repository().getDiseaseDetailData(99)));
        assertEquals(StatusCode.NO_DISEASE.getCode(), errorCode(repository().fetchDiseaseDetail(new DiseaseRequest(99))));
    }
}
