/*
 * Holds the doctor-search filter state on top of the inherited province, city and department
 * fields: two flags typed Any?, sets of selected service and doctor types, and a sort id. Callers
 * toggle selections, read conditionCount for how many filters are active, and use copy with equals
 * to keep a working copy and compare it with another condition.
 */
package com.jd.healthy.daily.ui.fragment.search.doctor

import com.jd.healthy.daily.ui.fragment.search.base.DepartAndCityFilterCondition
import com.jd.healthy.lib.base.utils.copy
import com.jd.healthy.lib.base.utils.removeOrAdd
import com.jd.healthy.lib.base.utils.isNotEmp
import com.jd.healthy.lib.base.utils.sameElements

class DoctorFilterCondition : DepartAndCityFilterCondition() {
    var famous: Any? = null
    var openRx: Any? = null
    var serviceTypes: MutableSet<Int>? = null
    var doctorTypes: MutableSet<Int>? = null
    var sortId: Any? = null


    /**
     * Clears the flags and both sets, while sortId and the inherited province, city and department
     * fields keep their values.
     */
    fun reset() {
        this.famous = null
        this.openRx = null
        this.doctorTypes = null
        this.serviceTypes = null
    }

    fun toggleServiceType(type: Int) {
        if (serviceTypes == null) {
            serviceTypes = LinkedHashSet<Int>()
        }
        // only one service type can be selected at a time
        if (!serviceTypes!!.contains(type)) {
            serviceTypes!!.clear()
        }
        serviceTypes.removeOrAdd(type)
    }

    fun toggleDoctorTitle(title: Int) {
        if (doctorTypes == null) {
            doctorTypes = LinkedHashSet<Int>()
        }
        doctorTypes.removeOrAdd(title)
    }

    fun conditionCount(): Int {
        var count = 0
        // A flag counts only when it equals Boolean true, and each selected type adds one, so
        // famous=true with doctorTypes {1,3} gives 3; sortId and the region fields never count.
        if (famous == true) count++
        if (openRx == true) count++
        if (serviceTypes.isNotEmp()) count += serviceTypes!!.size
        if (doctorTypes.isNotEmp()) count += doctorTypes!!.size
        return count
    }

    override fun copy(): DoctorFilterCondition {
        val newCondition = DoctorFilterCondition()
        newCondition.provinceId = provinceId
        newCondition.cityId = cityId
        newCondition.departId = departId
        newCondition.secondDepartId = secondDepartId
        newCondition.famous = famous
        newCondition.openRx = openRx
        // The safe cast yields null if copy() returns something that isn't a MutableSet.
        newCondition.doctorTypes = doctorTypes.copy() as? MutableSet<Int>
        newCondition.serviceTypes = serviceTypes.copy() as? MutableSet<Int>
        newCondition.sortId = sortId
        return newCondition
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DoctorFilterCondition

        if (famous != other.famous) return false
        if (openRx != other.openRx) return false
        if (provinceId != other.provinceId) return false
        if (cityId != other.cityId) return false
        if (departId != other.departId) return false
        if (secondDepartId != other.secondDepartId) return false
        if (sortId != other.sortId) return false
        if (!serviceTypes.sameElements(other.serviceTypes)) return false
        if (!doctorTypes.sameElements(other.doctorTypes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = famous?.hashCode() ?: 0
        result = 31 * result + (openRx?.hashCode() ?: 0)
        // Set hashes come from the sets themselves, while equals compares the sets with
        // sameElements.
        result = 31 * result + (serviceTypes?.hashCode() ?: 0)
        result = 31 * result + (doctorTypes?.hashCode() ?: 0)
        result = 31 * result + (provinceId?.hashCode() ?: 0)
        result = 31 * result + (cityId?.hashCode() ?: 0)
        result = 31 * result + (departId?.hashCode() ?: 0)
        result = 31 * result + (secondDepartId?.hashCode() ?: 0)
        result = 31 * result + (sortId?.hashCode() ?: 0)
        return result
    }
}
