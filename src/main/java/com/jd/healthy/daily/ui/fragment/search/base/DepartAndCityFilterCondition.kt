/*
 * Holds the four filter ids (province, city, department and second-level department) as untyped
 * values. copy makes a separate holder with the same ids. equals and hashCode compare all four
 * fields.
 */
package com.jd.healthy.daily.ui.fragment.search.base

open class DepartAndCityFilterCondition {
    var provinceId: Any? = null
    var cityId: Any? = null
    var departId: Any? = null
    var secondDepartId: Any? = null

    /**
     * The copy is always the base class. A subclass keeps its extra state only by overriding this
     * method.
     */
    open fun copy(): DepartAndCityFilterCondition {
        val condition = DepartAndCityFilterCondition()
        condition.provinceId = provinceId
        condition.cityId = cityId
        condition.departId = departId
        condition.secondDepartId = secondDepartId
        return condition
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A subclass instance is never equal to a base instance, even with the same ids.
        if (javaClass != other?.javaClass) return false

        other as DepartAndCityFilterCondition

        if (provinceId != other.provinceId) return false
        if (cityId != other.cityId) return false
        if (departId != other.departId) return false
        if (secondDepartId != other.secondDepartId) return false

        return true
    }

    override fun hashCode(): Int {
        // Null ids count as 0, so a condition with every id null hashes to 0.
        var result = provinceId?.hashCode() ?: 0
        result = 31 * result + (cityId?.hashCode() ?: 0)
        result = 31 * result + (departId?.hashCode() ?: 0)
        result = 31 * result + (secondDepartId?.hashCode() ?: 0)
        return result
    }
}
