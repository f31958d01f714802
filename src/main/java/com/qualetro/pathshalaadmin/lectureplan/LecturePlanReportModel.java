/*
 * Declares an empty type with no fields or methods.
 */
package com.qualetro.pathshalaadmin.lectureplan;

public class LecturePlanReportModel {

}
