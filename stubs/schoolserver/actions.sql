-- SOAP actions of the school server stand-in (stubs/schoolserver): each "-- action:" is answered by the
-- statements under it; request values are bound by name (":Name"). Format: see SchoolStore.java.

-- ============================================================ login / OTP / tokens / devices

-- action: App_ValidateUserAndGetUserDetails
SELECT 'Student' AS UserType, s.Student_Id, s.School_Id, s.Div_Id, s.Class_Id, u.UserName, u.Password, s.Student_Name,
  s.FName, s.MName, s.LName, s.Gender, s.dob, s.Nationality, s.Present_Address, s.Present_City, s.Present_Pin, s.Present_State,
  s.Present_Country, s.Permanent_Address, s.Permanent_City, s.Permanent_Pin, s.Permanent_State, s.Permanent_Country,
  s.Father_Name, s.Father_Occupation, s.Father_Mobile, s.Mother_Name, s.Mother_Occupation, s.Mother_Mobile, s.ImagePath,
  s.IsActive, s.IsDelete, sc.SchoolLogo, c.Class AS ClassName, d.Division AS DivisionName, sc.School_Name, s.ContactNo1,
  s.ContactNo2, s.UDISED_NO, s.Year_Id, s.RollNo, u.UniqueCode, sc.TrackingIntervalTime, sc.TwoStep_Verify, sc.StudTracking,
  sc.StudEditProfile, sc.IsCollege, sc.ShowExtraContactNosinStudentApp, sc.School_Name1, sc.AndroidAppLogo, sc.SchoolLogoBig,
  u.TokenKey, m.attendance_report, m.calendar, m.doc, m.gallery, m.notification, m.profile, m.result, m.school_work, m.discussion,
  m.bus_tracking, m.feedback_form, '[{"Title":"Feedback","Url":"' || sc.feedback_form_url || '"}]' AS FeedBackFormData,
  m.live_streaming_student, m.student_leave, m.Fees_Details, m.Complain, m.AboutSchool, m.AboutSociety, m.LiveWebCam,
  m.all_students, m.ChangePassword, m.ShareApp, m.ShowAd, sc.AboutSchoolData, sc.AboutSocietyData
FROM users u JOIN student s ON s.Student_Id = u.RefId JOIN school sc ON sc.School_Id = s.School_Id
  JOIN student_menu m ON m.School_Id = s.School_Id
  JOIN class c ON c.Class_Id = s.Class_Id JOIN division d ON d.Div_Id = s.Div_Id
WHERE u.UserType = 'Student' AND u.UserName = :Username AND u.Password = :Password
  AND (sc.School_Code = :SchoolCode OR CAST(sc.School_Id AS VARCHAR) = :SchoolCode) AND COALESCE(:AppType, '2') <> '1';
-- else
SELECT 'Faculty' AS UserType, e.Emp_Id AS FacultyId, u.UserId, u.UserName, u.Password, e.Emp_Name AS emp_name, e.FName, e.MName,
  e.LName, e.dob, e.Gender, e.Marital_Status, e.Joining_Dt, e.Present_Address, e.Present_City, e.Present_State,
  e.Present_Country, e.Present_Pin, e.Present_Tel, e.Present_Mobile, e.Permanent_Address, e.Permanent_City,
  e.Permanent_State, e.Permanent_Country, e.Permanent_Pin, e.Email, e.EmailPassword, e.Nationality, e.Designation,
  y.Year_Name AS Active_Year, y.Year_Id, e.Role_Name, e.Role_Id, e.Dept_Id, e.School_Id, sc.School_Name, sc.Website,
  sc.SchoolLogo, e.ImagePath, e.Class_Id, e.Div_Id AS Div_id, 2 AS ModuleType, e.IsActiveUser AS isActiveUser, e.PAN,
  e.IsActive, e.IsFaculty, e.IsDelete, sc.IsAllowTeacherToDeleteNotification, FALSE AS IsDefaults, u.UniqueCode,
  sc.TwoStep_Verify, sc.IsCollege, sc.School_Name1, sc.AndroidAppLogo, sc.SchoolLogoBig, u.TokenKey
FROM users u JOIN employee e ON e.Emp_Id = u.RefId JOIN school sc ON sc.School_Id = e.School_Id
  JOIN academic_year y ON y.School_Id = sc.School_Id AND y.Active_Year = 'Yes'
WHERE u.UserType = 'Faculty' AND u.UserName = :Username AND u.Password = :Password
  AND (sc.School_Code = :SchoolCode OR CAST(sc.School_Id AS VARCHAR) = :SchoolCode) AND COALESCE(:AppType, '2') <> '1';
-- else
SELECT 'Driver' AS UserType, d.DriverId, u.UserId, u.UserName, u.Password, d.FName, d.MName, d.LName,
  d.FName || ' ' || d.LName AS emp_name, d.Gender, d.Nationality, d.Marital_Status, d.dob, d.Present_Address, d.Present_City,
  d.Present_Pin, d.Present_State, d.Present_Country, d.Present_Address AS Permanent_Address, d.Present_City AS Permanent_City,
  d.Present_Pin AS Permanent_Pin, d.Present_State AS Permanent_State, d.Present_Country AS Permanent_Country, d.Email,
  d.ImagePath, '' AS EmailPassword, sc.SchoolLogo, sc.Website, d.School_Id, sc.School_Name, 'Driver' AS Designation,
  'Driver' AS Role_Name, 3 AS Role_Id, 2 AS Dept_Id, d.Joining_Dt, y.Year_Id, y.Year_Name AS Active_Year, 3 AS ModuleType,
  u.UniqueCode, u.TokenKey
FROM users u JOIN driver d ON d.DriverId = u.RefId JOIN school sc ON sc.School_Id = d.School_Id
  JOIN academic_year y ON y.School_Id = sc.School_Id AND y.Active_Year = 'Yes'
WHERE u.UserType = 'Driver' AND u.UserName = :Username AND u.Password = :Password
  AND (sc.School_Code = :SchoolCode OR CAST(sc.School_Id AS VARCHAR) = :SchoolCode) AND COALESCE(:AppType, '2') <> '1';
-- else
SELECT 'Admin' AS UserType, e.Emp_Id AS AdmimId, e.Emp_Id AS AdminId, u.UserId, u.UserName, u.Password, e.Emp_Name AS emp_name,
  e.FName, e.MName, e.LName, e.dob, e.Gender, e.Marital_Status, e.Joining_Dt, e.Present_Address, e.Present_City,
  e.Present_State, e.Present_Country, e.Present_Pin, e.Present_Tel, e.Present_Mobile, e.Permanent_Address,
  e.Permanent_City, e.Permanent_State, e.Permanent_Country, e.Permanent_Pin, e.Email, e.EmailPassword, u.Password AS MasterPassword,
  u.Password AS DecMasterPassword, e.ImagePath, e.PAN, sc.School_Name, sc.School_Code, e.Role_Name, e.Designation,
  y.Year_Name AS Active_Year, y.Year_Id, sc.Website, sc.SchoolLogo, e.Nationality, sc.SchoolGroup_Name, e.Class_Id,
  e.Div_Id AS Div_id, e.Dept_Id, e.Role_Id, 1 AS ModuleType, e.School_Id, e.IsActive, e.IsFaculty, e.IsDelete,
  m.fees_collection, m.vendor_payment, m.fees_pending, m.all_students, m.student_list, m.sent_notifications,
  m.send_notifications, m.staff_attendance, m.consolidated_student_attendance_report, m.take_staff_attendance,
  m.student_attendance_lecturewise, m.faculty_leaves, m.admin_Profile, m.send_Notification_Student, m.change_password_admin,
  m.Lecture_Plan, m.all_faculties, sc.IsCollege, m.IsShowGroupName, sc.Section_Id, u.TokenKey
FROM users u JOIN employee e ON e.Emp_Id = u.RefId JOIN school sc ON sc.School_Id = e.School_Id
  JOIN academic_year y ON y.School_Id = sc.School_Id AND y.Active_Year = 'Yes' JOIN admin_menu m ON m.School_Id = sc.School_Id
WHERE u.UserType = 'Admin' AND u.UserName = :Username AND u.Password = :Password
  AND (sc.School_Code = :SchoolCode OR CAST(sc.School_Id AS VARCHAR) = :SchoolCode);
-- else
SELECT 'Invalid User Name or Password' AS msg;

-- action: GetAllUserMasterByIdApk
SELECT u.UserId, u.UserId AS UserID, u.UserType, u.UserName, u.School_Id, p.Name AS Student_Name, p.RefId AS Student_Id, u.TokenKey
FROM users u JOIN person p ON p.UserId = u.UserId
WHERE u.UserName = :UserName AND u.Password = :Password AND CAST(u.School_Id AS VARCHAR) = :SchoolID;
-- else
SELECT 'Invalid User Name or Password' AS msg;

-- action: App_UpdateUserPassword
UPDATE users SET Password = :NewPassword WHERE UserId IN (SELECT UserId FROM users WHERE (UserId = :UserId OR RefId = :UserId))
  AND Password = :OldPassword;
SELECT 'Password Updated Successfully' AS msg FROM users WHERE (UserId = :UserId OR RefId = :UserId) AND Password = :NewPassword
  FETCH FIRST 1 ROWS ONLY;
-- else
SELECT 'Old Password is Not Correct' AS msg;

-- each call stores or refreshes the device of a user; KeyId is the device row (-1 = failure)
-- action: InsertGCMMaster
-- inline
MERGE INTO device d USING (SELECT CAST(NULLIF(:UserID, '') AS INT) AS UserId, CAST(:IMEI AS VARCHAR) AS IMEI) k
  ON d.UserId = k.UserId AND d.IMEI = k.IMEI
  WHEN MATCHED THEN UPDATE SET GCMID = :GCMID, AppVersion = :AppVersion, SchoolID = :SchoolID, Device = COALESCE(:Device, d.Device),
    UserType = COALESCE(:UserType, d.UserType)
  WHEN NOT MATCHED THEN INSERT (UserId, IMEI, GCMID, AppVersion, SchoolID, Device, UserType)
    VALUES (k.UserId, k.IMEI, :GCMID, :AppVersion, :SchoolID, :Device, :UserType);
SELECT CAST(Id AS VARCHAR) AS KeyId, 1 AS NumberofRowsAffected, (SELECT COUNT(*) FROM device WHERE UserId = :UserID) AS TotalRows
FROM device WHERE UserId = :UserID AND IMEI = :IMEI;
-- else
SELECT '-1' AS KeyId, 0 AS NumberofRowsAffected, 0 AS TotalRows;

-- action: sp_UpdateGcmMaster_UserTypeAndUserId
MERGE INTO device d USING (SELECT CAST(NULLIF(:Userid, '') AS INT) AS UserId, CAST(:IMEI AS VARCHAR) AS IMEI) k
  ON d.UserId = k.UserId AND d.IMEI = k.IMEI
  WHEN MATCHED THEN UPDATE SET GCMID = :GCMID, AppVersion = :appVersion, Device = :Device, UserType = :UserType,
    IdentityId = COALESCE(CAST(NULLIF(:IdentityId, '') AS INT), d.IdentityId)
  WHEN NOT MATCHED THEN INSERT (UserId, IMEI, GCMID, AppVersion, Device, UserType, IdentityId)
    VALUES (k.UserId, k.IMEI, :GCMID, :appVersion, :Device, :UserType, CAST(NULLIF(:IdentityId, '') AS INT));
SELECT ForceLogout, UserType, UserId AS Userid FROM device WHERE UserId = :Userid AND IMEI = :IMEI;

-- the devices of a user, with what the tracked points say about each
-- action: GetDeviceDetailsByUserId
SELECT d.Id, d.Device, d.IMEI, d.MobileNo, CASE WHEN d.Verified THEN 1 ELSE 0 END AS IsTrackingOn,
  CASE WHEN l.TrackId IS NULL THEN 0 ELSE 1 END AS IsHaveLocation, COALESCE(l.isGPSOn = '1', FALSE) AS IsGPSOn,
  CASE WHEN l.Date_Added < DATEADD(HOUR, -1, LOCALTIMESTAMP) THEN 1 ELSE 0 END AS IsLate
FROM device d LEFT JOIN location_point l ON l.TrackId = (SELECT MAX(x.TrackId) FROM location_point x WHERE x.IMEI = d.IMEI)
WHERE d.UserId = :UserId ORDER BY d.Id;

-- action: GetUserIdentityTypeMasterBySchoolId
SELECT Id, IdentityOfUser FROM identity_type WHERE School_Id = :SchoolId ORDER BY Id;

-- a new code for a mobile number; the SMS gateway is not part of the stand-in: the code is in table otp
-- action: SendOtpToUserForAuthentication
UPDATE otp SET Used = TRUE WHERE MobileNo = :MobileNo AND UserId = :UserId AND Purpose = 'Device';
INSERT INTO otp (MobileNo, UserId, UserType, IdentityId, Otp, Purpose)
  VALUES (:MobileNo, :UserId, :UserType, CAST(NULLIF(:IdentityId, '') AS INT), CAST(CAST(RAND() * 900000 + 100000 AS INT) AS VARCHAR), 'Device');
MERGE INTO device d USING (SELECT CAST(NULLIF(:UserId, '') AS INT) AS UserId, CAST(COALESCE(:IMEI, '') AS VARCHAR) AS IMEI) k
  ON d.UserId = k.UserId AND d.IMEI = k.IMEI
  WHEN MATCHED THEN UPDATE SET MobileNo = :MobileNo, Device = :Device, IdentityId = CAST(NULLIF(:IdentityId, '') AS INT)
  WHEN NOT MATCHED THEN INSERT (UserId, IMEI, UserType, Device, SchoolID, IdentityId, MobileNo)
    VALUES (k.UserId, k.IMEI, :UserType, :Device, CAST(NULLIF(:SchoolId, '') AS INT), CAST(NULLIF(:IdentityId, '') AS INT), :MobileNo);
SELECT 'Otp Sent' AS Msg, MobileNo FROM otp WHERE Id = :LastId;

-- action: ValidateUserAuthenticationDetails
UPDATE otp SET Used = TRUE WHERE MobileNo = :MobileNo AND UserId = :UserId AND Otp = :Otp AND Purpose = 'Device' AND NOT Used;
UPDATE device SET Verified = TRUE, IdentityId = CAST(NULLIF(:IdentityId, '') AS INT)
  WHERE UserId = :UserId AND MobileNo = :MobileNo
  AND EXISTS (SELECT 1 FROM otp WHERE MobileNo = :MobileNo AND UserId = :UserId AND Otp = :Otp AND Purpose = 'Device' AND Used);
SELECT 'Matched Otp' AS Msg, d.UserId, d.Id, d.MobileNo, d.IdentityId, i.IdentityOfUser, d.Device AS device, d.IMEI
FROM device d LEFT JOIN identity_type i ON i.Id = d.IdentityId
WHERE d.UserId = :UserId AND d.MobileNo = :MobileNo AND d.Verified
  AND EXISTS (SELECT 1 FROM otp WHERE MobileNo = :MobileNo AND UserId = :UserId AND Otp = :Otp AND Purpose = 'Device' AND Used);
-- else
SELECT 'Invalid otp' AS Msg, CAST(NULLIF(:UserId, '') AS INT) AS UserId;

-- a number added on the two-step screen gets its code at once (the screen asks for it next)
-- action: InsertContactStudForTwoStep
UPDATE otp SET Used = TRUE WHERE MobileNo = :MobileNo AND UserId = :UserId AND Purpose = 'TwoStep';
INSERT INTO otp (MobileNo, UserId, UserType, Otp, Purpose)
  VALUES (:MobileNo, :UserId, :UserType, CAST(CAST(RAND() * 900000 + 100000 AS INT) AS VARCHAR), 'TwoStep');
INSERT INTO two_step_contact (MobileNo, UserId, SchoolId, UserType, CountyCode) VALUES (:MobileNo, :UserId, :SchoolId, :UserType, :CountyCode);
SELECT 'Inserted' AS Msg, Id, MobileNo, UserId FROM two_step_contact WHERE Id = :LastId;

-- action: SendOtpToUserForTwoStepVerification
UPDATE otp SET Used = TRUE WHERE MobileNo = :MobileNo AND UserId = :UserId AND Purpose = 'TwoStep';
INSERT INTO otp (MobileNo, UserId, UserType, Otp, Purpose)
  VALUES (:MobileNo, :UserId, :UserType, CAST(CAST(RAND() * 900000 + 100000 AS INT) AS VARCHAR), 'TwoStep');
SELECT 'Otp Sent' AS Msg, MobileNo FROM otp WHERE Id = :LastId;

-- action: ValidateUserForTwoStepVerification
UPDATE otp SET Used = TRUE WHERE MobileNo = :MobileNo AND UserId = :UserId AND Otp = :Otp AND Purpose = 'TwoStep' AND NOT Used;
SELECT 'Matched Otp' AS Msg, UserId FROM otp
WHERE MobileNo = :MobileNo AND UserId = :UserId AND Otp = :Otp AND Purpose = 'TwoStep' AND Used FETCH FIRST 1 ROWS ONLY;
-- else
SELECT 'Invalid otp' AS Msg, CAST(NULLIF(:UserId, '') AS INT) AS UserId;

-- ============================================================ menus and settings

-- action: GetStudentAppMenuBySchoolId
SELECT y.Year_Name AS currentYear, f.QR_Scan, f.AllowEmpProfilePicEdit, f.NewVersion, sc.IsCollege <> 0 AS IsCollege,
  f.IsStudentLeaveApproval, e.ImagePath, sc.HomeUrl, sc.IpWebCamUrl, f.IsLectureApprove, f.IsNotificationApprove,
  f.LecturewiseStudAttendance, f.app_labels, u.UniqueCode, f.Attendance, f.Documents, f.EnterMarks, f.FacultyEventsCalendar,
  f.Gallery, f.Lecture, f.LectureAttendanceReport, f.SendNotification, f.SentNotification, f.StaffAttendanceReport,
  f.UploadGallery, f.Teacher_Profile, f.FacultyLeave, f.discussion, f.faculty_school_work, f.notification, f.Class_Attendance,
  f.LiveWebCam, f.live_streaming_faculty, f.allow_profile_picture_edit, sc.School_Name, sc.School_Name1, 0 AS ForceLogout,
  f.ShareApp, f.ChangePassword
FROM school sc JOIN faculty_menu f ON f.School_Id = sc.School_Id
  JOIN academic_year y ON y.School_Id = sc.School_Id AND y.Active_Year = 'Yes'
  LEFT JOIN employee e ON (e.Emp_Id = :Student_id OR e.UserId = :Student_id)
  LEFT JOIN users u ON u.UserId = e.UserId
WHERE CAST(sc.School_Id AS VARCHAR) = :School_Id AND :UserType = 'F';
-- else
SELECT m.StudTracking, m.StudEditProfile, m.ShowExtraContactNosinStudentApp, s.ForceLogout, m.TwoStep_Verify,
  s.AllowEmpProfilePicEdit, m.IsCollege <> 0 AS IsCollege, s.NewVersion, m.TrackingIntervalTime, u.UniqueCode, y.Year_Name AS currentYear,
  st.ImagePath, m.HomeUrl, m.feedback_form_url, '[{"Title":"Feedback","Url":"' || m.feedback_form_url || '"}]' AS FeedBackFormData, s.attendance_report, s.calendar, s.doc, s.gallery, s.notification, s.profile,
  s.result, s.school_work, s.discussion, s.bus_tracking, s.feedback_form, s.live_streaming_student, s.student_leave,
  s.Fees_Details, s.Complain, s.AboutSchool, s.AboutSociety, s.LiveWebCam, s.all_students, s.ChangePassword, s.ShareApp, s.ShowAd,
  m.AboutSchoolData, m.AboutSocietyData, m.School_Name, m.School_Name1, m.force_update_app_version
FROM school m JOIN student_menu s ON s.School_Id = m.School_Id
  JOIN academic_year y ON y.School_Id = m.School_Id AND y.Active_Year = 'Yes'
  LEFT JOIN student st ON st.Student_Id = CAST(NULLIF(:Student_id, '') AS INT)
  LEFT JOIN users u ON u.UserId = st.UserId
WHERE CAST(m.School_Id AS VARCHAR) = :School_Id;

-- action: GetAdminAppMenuBySchool_Id
SELECT m.fees_collection, m.vendor_payment, m.fees_pending, m.all_students, m.student_list, m.sent_notifications,
  m.send_notifications, m.staff_attendance, m.consolidated_student_attendance_report, m.take_staff_attendance,
  m.student_attendance_lecturewise, m.faculty_leaves, m.faculty_leaves AS Faculty_Leaves, m.admin_Profile,
  m.send_Notification_Student, m.change_password_admin, m.Lecture_Plan, m.all_faculties, sc.IsCollege, sc.Section_Id, 0 AS ForceLogout,
  m.IsShowGroupName, f.LecturewiseStudAttendance = 'true' AS LecturewiseStudAttendance, 'A' AS UserType
FROM admin_menu m JOIN school sc ON sc.School_Id = m.School_Id JOIN faculty_menu f ON f.School_Id = m.School_Id
WHERE m.School_Id = :School_Id;

-- action: GetSchoolMasterBySchoolId
SELECT School_Id, School_Code, School_Name, School_Name1, SchoolLogo, SchoolLogoBig, AndroidAppLogo, Website, School_Lat, School_Lng,
  IsCollege FROM school WHERE School_Id = :School_Id;

-- forceUpdate 1 when the app is older than the version the school requires
-- action: CheckForUpdateByAppVersion
SELECT CASE WHEN CAST(REGEXP_SUBSTR(:App_Version, '^[0-9]+(\.[0-9]+)?') AS DECIMAL(10,4))
  < CAST(REGEXP_SUBSTR(force_update_app_version, '^[0-9]+(\.[0-9]+)?') AS DECIMAL(10,4)) THEN 1 ELSE 0 END AS forceUpdate,
  force_update_app_version AS AppVersion
FROM school ORDER BY School_Id FETCH FIRST 1 ROWS ONLY;

-- an app install gets a token (a new one unless it sends a token it was given)
-- action: InsertAppSettingMaster
INSERT INTO app_install (App, AppType, AppKey, IMEI, AppVersion, TokenKey)
  SELECT :App, :AppType, :AppKey, :IMEI, :AppVersion, CAST(RANDOM_UUID() AS VARCHAR)
  WHERE NOT EXISTS (SELECT 1 FROM app_install WHERE TokenKey = :TokenKey);
SELECT TokenKey, 'Saved' AS msg FROM app_install WHERE TokenKey = :TokenKey OR Id = CAST(NULLIF(:LastId, '') AS INT)
ORDER BY Id DESC FETCH FIRST 1 ROWS ONLY;

-- ============================================================ classes, divisions, subjects, years, staff

-- action: GetClassMasterBySchoolId
SELECT c.Class_Id, c.School_Id, c.Class, c.Remarks, c.IsActive, c.IsDelete, FALSE AS IsSelected,
  CAST(COALESCE(NULLIF(:Emp_Id, ''), NULLIF(:Admin_Id, ''), '0') AS INT) AS Emp_Id, c.DisciplineId, d.Discipline, FALSE AS IsDefaults
FROM class c LEFT JOIN discipline d ON d.Discipline_Id = c.DisciplineId
WHERE c.School_Id = :School_Id AND (NULLIF(:Emp_Id, '') IS NULL
  OR NOT EXISTS (SELECT 1 FROM teaches t JOIN employee e ON e.Emp_Id = t.Emp_Id WHERE :Emp_Id IN (CAST(e.Emp_Id AS VARCHAR), CAST(e.UserId AS VARCHAR)))
  OR c.Class_Id IN (SELECT t.Class_Id FROM teaches t JOIN employee e ON e.Emp_Id = t.Emp_Id WHERE :Emp_Id IN (CAST(e.Emp_Id AS VARCHAR), CAST(e.UserId AS VARCHAR))))
ORDER BY c.Class_Id;

-- action: GetAllDivisionMasterBySchoolID
SELECT d.Div_Id, d.Division, d.Class_Id, c.Class, d.IsActive, d.IsDelete, d.isVirtual,
  CAST(COALESCE(NULLIF(:Emp_Id, ''), NULLIF(:Admin_Id, ''), '0') AS INT) AS Emp_Id, FALSE AS IsDefaults
FROM division d JOIN class c ON c.Class_Id = d.Class_Id
WHERE CAST(c.School_Id AS VARCHAR) = :SchoolID AND (NULLIF(:Emp_Id, '') IS NULL
  OR NOT EXISTS (SELECT 1 FROM teaches t JOIN employee e ON e.Emp_Id = t.Emp_Id WHERE :Emp_Id IN (CAST(e.Emp_Id AS VARCHAR), CAST(e.UserId AS VARCHAR)))
  OR d.Div_Id IN (SELECT t.Div_Id FROM teaches t JOIN employee e ON e.Emp_Id = t.Emp_Id WHERE :Emp_Id IN (CAST(e.Emp_Id AS VARCHAR), CAST(e.UserId AS VARCHAR))))
ORDER BY d.Div_Id;

-- action: GetDivisionMasterByClassId
SELECT Div_Id, Division, Class_Id, IsActive, IsDelete, isVirtual FROM division WHERE Class_Id = :Class_Id ORDER BY Div_Id;

-- action: GetAllSubjectMasterBySchoolID
SELECT s.Class_Id, s.EnteredMarks, s.DivId, s.School_Id AS school_ID, s.Subject_Id, s.Year_Id,
  CAST(COALESCE(NULLIF(:Emp_Id, ''), '0') AS INT) AS Emp_Id, s.Subject, s.OptionalSubject, s.IsActive, s.IsDelete,
  FALSE AS IsDefaults, s.LectureNosData
FROM subject s
WHERE CAST(s.School_Id AS VARCHAR) = :SchoolID AND (NULLIF(:Emp_Id, '') IS NULL
  OR NOT EXISTS (SELECT 1 FROM teaches t JOIN employee e ON e.Emp_Id = t.Emp_Id WHERE :Emp_Id IN (CAST(e.Emp_Id AS VARCHAR), CAST(e.UserId AS VARCHAR)))
  OR s.Subject_Id IN (SELECT t.Subject_Id FROM teaches t JOIN employee e ON e.Emp_Id = t.Emp_Id WHERE :Emp_Id IN (CAST(e.Emp_Id AS VARCHAR), CAST(e.UserId AS VARCHAR))))
ORDER BY s.Subject_Id;

-- action: GetYearMasterBySchoolId
SELECT School_Id, Year_Id, Active_Year, Year_Name, StartDate FROM academic_year WHERE School_Id = :School_Id ORDER BY Year_Id;

-- action: GetDisciplineMasterBySchoolId
SELECT Discipline_Id, Discipline, IsDelete, FALSE AS IsSelected, IsActive, SchoolID,
  CAST(COALESCE(NULLIF(:Emp_Id, ''), NULLIF(:Admin_Id, ''), '0') AS INT) AS Emp_Id, FALSE AS IsDefaults
FROM discipline WHERE CAST(SchoolID AS VARCHAR) = :SchoolID ORDER BY Discipline_Id;

-- action: GetAllDepartmentMasterBySchoolId
SELECT Dept_Id, School_Id, Department, Description, IsActive, IsDelete FROM department WHERE School_Id = :School_Id ORDER BY Dept_Id;

-- action: GetAllFacultyMasterBySchoolId
SELECT e.Emp_Id, e.Emp_Id AS FacultyId, u.UserId, u.UserName, u.Password, e.Emp_Type, e.Dept_Id, e.Role_Id, e.Role_Name, e.DisciplineId,
  e.School_Id, e.IsActive, e.IsDelete, e.IsFaculty, e.Present_Pin, e.Permanent_Pin, e.Present_Mobile, e.Present_Tel, e.PAN,
  e.IsActiveUser, e.Emp_Name, e.FName, e.MName, e.LName, e.dob, e.Gender, e.Marital_Status, e.Joining_Dt, e.Present_Address,
  e.Present_City, e.Present_State, e.Present_Country, e.Permanent_Address, e.Permanent_City, e.Permanent_State, e.Permanent_Country,
  e.Email, e.EmailPassword, e.Nationality, e.Designation, e.Email AS EmailValue, e.Class_Id, e.Div_Id AS Div_id, e.ImagePath,
  sc.SchoolLogo, sc.School_Name, sc.Website, y.Year_Id, y.Year_Name AS Active_Year, 2 AS ModuleType, u.UserType
FROM employee e JOIN users u ON u.UserId = e.UserId JOIN school sc ON sc.School_Id = e.School_Id
  JOIN academic_year y ON y.School_Id = sc.School_Id AND y.Active_Year = 'Yes'
WHERE e.School_Id = :School_Id AND e.IsFaculty ORDER BY e.Emp_Id;

-- action: GetAllEmployeeMasterBySchoolId
SELECT e.Emp_Id, e.Emp_Name, e.Dept_Id, d.Department, e.Role_Id, e.Role_Name, e.Gender, e.Designation, e.School_Id
FROM employee e LEFT JOIN department d ON d.Dept_Id = e.Dept_Id WHERE e.School_Id = :School_Id ORDER BY e.Emp_Id;

-- action: App_GetEmployeeMasterByEmpId
SELECT 'Faculty' AS UserType, e.Emp_Id AS FacultyId, u.UserId, u.UserName, u.Password, e.Emp_Name AS emp_name, e.FName, e.MName,
  e.LName, e.dob, e.Gender, e.Marital_Status, e.Joining_Dt, e.Present_Address, e.Present_City, e.Present_State,
  e.Present_Country, e.Present_Pin, e.Present_Tel, e.Present_Mobile, e.Permanent_Address, e.Permanent_City,
  e.Permanent_State, e.Permanent_Country, e.Permanent_Pin, e.Email, e.EmailPassword, e.Nationality, e.Designation,
  y.Year_Name AS Active_Year, y.Year_Id, e.Role_Name, e.Role_Id, e.Dept_Id, e.School_Id, sc.School_Name, sc.Website,
  sc.SchoolLogo, e.ImagePath, e.Class_Id, e.Div_Id AS Div_id, 2 AS ModuleType, e.IsActiveUser AS isActiveUser, e.PAN,
  e.IsActive, e.IsFaculty, e.IsDelete, sc.IsAllowTeacherToDeleteNotification, FALSE AS IsDefaults, u.UniqueCode
FROM employee e JOIN users u ON u.UserId = e.UserId JOIN school sc ON sc.School_Id = e.School_Id
  JOIN academic_year y ON y.School_Id = sc.School_Id AND y.Active_Year = 'Yes'
WHERE e.Emp_Id = :Emp_Id OR e.UserId = :Emp_Id;
-- else
SELECT 'No employee found' AS msg;

-- ============================================================ students

-- action: GetStudentMasterByStudentId
SELECT s.Student_Id, s.Year_Id, s.Fees_CategoryID, s.Class_Id, s.Div_Id, s.Student_Name, s.School_Id
FROM student s WHERE s.Student_Id = :Student_Id;

-- action: GetAllStudentMasterBySchoolId, GetAllStudentMasterByClassId, GetAllStudentMasterByDivId, App_GetStudentBySchoolIdClassIdDivId
SELECT s.School_Id, s.Student_Id, s.UserId, s.UserId AS UserID, s.Class_Id, s.Class_Id AS Class_id, s.Div_Id, s.Div_Id AS Div_id,
  s.RollNo, COALESCE((SELECT MIN(t.Emp_Id) FROM teaches t WHERE t.Div_Id = s.Div_Id), 0) AS emp_id, 0 AS ContiAbsentStatus,
  CASE WHEN u.IsActive THEN 1 ELSE 0 END AS IsActiveUser, s.Student_Name, s.FName, s.MName, s.LName, s.Gender, s.dob, s.Nationality,
  s.Present_Address, s.Present_City, s.Present_Pin, s.Present_State, s.Present_Country, s.Permanent_Address, s.Permanent_City,
  s.Permanent_Pin, s.Permanent_State, s.Permanent_Country, s.Father_Name, s.Father_Occupation, s.Father_Mobile, s.Mother_Name,
  s.Mother_Occupation, s.Mother_Mobile, s.ImagePath, '{base}' || s.ImagePath AS FullImagePath, u.UserName AS Login_Id,
  u.Password AS Login_Password, s.Admission_Dt,
  y.Year_Name, '' AS VirtualDivisions, c.Class, d.Division, s.IsActive, s.IsDelete, s.Reg_No, s.UDISED_NO, s.ContactNo1, s.ContactNo2
FROM student s JOIN users u ON u.UserId = s.UserId JOIN class c ON c.Class_Id = s.Class_Id JOIN division d ON d.Div_Id = s.Div_Id
  JOIN academic_year y ON y.Year_Id = s.Year_Id
WHERE (NULLIF(:School_Id, '') IS NULL OR CAST(s.School_Id AS VARCHAR) = :School_Id)
  AND (NULLIF(:SchoolId, '') IS NULL OR CAST(s.School_Id AS VARCHAR) = :SchoolId)
  AND (NULLIF(:Class_Id, '') IS NULL OR CAST(s.Class_Id AS VARCHAR) = :Class_Id)
  AND (NULLIF(:ClassId, '') IS NULL OR :ClassId = '0' OR CAST(s.Class_Id AS VARCHAR) = :ClassId)
  AND (NULLIF(:Div_Id, '') IS NULL OR CAST(s.Div_Id AS VARCHAR) = :Div_Id)
  AND (NULLIF(:divId, '') IS NULL OR :divId = '0' OR CAST(s.Div_Id AS VARCHAR) = :divId)
ORDER BY s.Class_Id, s.Div_Id, s.RollNo;

-- action: GetNewAdmittedStudentsBySchoolId
SELECT s.Student_Id, u.UserName AS Login_Id, s.Class_Id, s.Div_Id, s.Student_Name, s.Gender, y.Year_Name, s.Present_Address,
  s.Father_Name, s.Father_Mobile, s.Mother_Mobile, c.Class, d.Division, s.Reg_No, s.UDISED_NO, s.Admission_Dt, s.ImagePath,
  '{base}' || s.ImagePath AS FullImagePath, CASE WHEN u.IsActive THEN 1 ELSE 0 END AS IsActiveUser
FROM student s JOIN users u ON u.UserId = s.UserId JOIN class c ON c.Class_Id = s.Class_Id JOIN division d ON d.Div_Id = s.Div_Id
  JOIN academic_year y ON y.Year_Id = s.Year_Id
WHERE s.School_Id = :School_Id AND s.Admission_Dt >= y.StartDate ORDER BY s.Admission_Dt DESC;

-- action: GetStudentPromotionYearByStudentId
SELECT s.Student_Id, s.Year_Id, y.Year_Name, s.Class_Id, c.Class FROM student s JOIN academic_year y ON y.Year_Id = s.Year_Id
  JOIN class c ON c.Class_Id = s.Class_Id WHERE s.Student_Id = :Student_Id;

-- action: UpdateStudentprofileInfo
UPDATE student SET Student_Name = COALESCE(:Student_Name, Student_Name), dob = COALESCE(CAST(CAST(NULLIF(:DOB, '') AS TIMESTAMP) AS DATE), dob), Gender = COALESCE(:Gender, Gender),
  Present_Address = COALESCE(:Present_Address, Present_Address), Present_City = COALESCE(:Present_city, Present_City),
  Present_Pin = COALESCE(:Present_pin, Present_Pin), Present_State = COALESCE(:Present_State, Present_State),
  Father_Mobile = COALESCE(:Father_Mobile, Father_Mobile), Father_Name = COALESCE(:Father_Name, Father_Name),
  ContactNo1 = COALESCE(:ContactNo1, ContactNo1), ContactNo2 = COALESCE(:ContactNo2, ContactNo2)
WHERE Student_Id = :Student_Id;
SELECT 'Updated' AS Msg, Student_Id FROM student WHERE Student_Id = :Student_Id;
-- else
SELECT 'Student not found' AS Msg;

-- action: App_GetClassStartDetailsByStudentId
-- (the class teacher's report sends no student's id: the school's active year is the start)
SELECT s.Class_Id, c.Class, s.Year_Id, y.Year_Name, y.StartDate FROM student s JOIN class c ON c.Class_Id = s.Class_Id
  JOIN academic_year y ON y.Year_Id = s.Year_Id WHERE s.Student_Id = :Student_Id
UNION ALL SELECT NULL, NULL, y.Year_Id, y.Year_Name, y.StartDate FROM academic_year y
  WHERE y.Active_Year = 'Yes' AND NOT EXISTS (SELECT 1 FROM student s WHERE s.Student_Id = :Student_Id);

-- action: App_GetStudentMedicalReportByID
SELECT m.Path FROM medical_report m JOIN student s ON s.Student_Id = m.Student_Id
WHERE (LOWER(s.Student_Name) = LOWER(:student_name) OR CAST(s.Student_Id AS VARCHAR) = :student_name)
  AND (NULLIF(:Year, '') IS NULL OR m.Year = :Year) ORDER BY m.Year DESC FETCH FIRST 1 ROWS ONLY;

-- ============================================================ attendance

-- action: GetAttendanceStatus
SELECT ShortCode, Description FROM attendance_status WHERE CAST(School_Id AS VARCHAR) = :SchoolId ORDER BY ShortCode DESC;

-- the Data rows replace what was stored for that class, division, date, subject and lecture
-- action: App_InsertUpdateDailyStudentAttendance
-- each: Data
DELETE FROM student_attendance WHERE Student_Id = :StudentID AND Date = :Date AND Div_Id = :Div_Id
  AND SubjectId = COALESCE(CAST(NULLIF(:SubjectId, '') AS INT), 0) AND LectureNumber = COALESCE(CAST(NULLIF(:LectureNumber, '') AS INT), 0);
-- each: Data
INSERT INTO student_attendance (School_Id, Year_Id, Class_Id, Div_Id, Student_Id, Date, Status, AbsentReason, SubjectId, LectureNumber, FacultyId)
  VALUES (:School_Id, :Year_Id, :Class_Id, :Div_Id, :StudentID, :Date, :AttendanceString, :AbsentReason,
    COALESCE(CAST(NULLIF(:SubjectId, '') AS INT), 0), COALESCE(CAST(NULLIF(:LectureNumber, '') AS INT), 0), :FacultyId);
SELECT 'Attendance Saved Successfully' AS msg, COUNT(*) AS TotalRows FROM student_attendance
WHERE Div_Id = :Div_Id AND Date = :Date AND SubjectId = COALESCE(CAST(NULLIF(:SubjectId, '') AS INT), 0)
  AND LectureNumber = COALESCE(CAST(NULLIF(:LectureNumber, '') AS INT), 0);

-- the students of a division with their status of the day (not yet marked: P, as the offline roster gives)
-- action: GetDailyStudAttendanceByIds, GetDailyStudAttendanceByIdsReport
SELECT COALESCE(a.Id, 0) AS Id, s.Student_Id, s.Student_Name, CAST(s.RollNo AS VARCHAR) AS RollNo, COALESCE(a.Status, 'P') AS Status,
  a.AbsentReason, a.Date,
  CASE WHEN a.Status = 'P' THEN 1 ELSE 0 END AS present, CASE WHEN a.Status = 'A' THEN 1 ELSE 0 END AS absent,
  (SELECT COUNT(*) FROM student_attendance x WHERE x.Div_Id = s.Div_Id AND x.Date = :Date AND x.Status = 'P'
    AND x.SubjectId = COALESCE(CAST(NULLIF(:SubjectId, '') AS INT), 0) AND x.LectureNumber = COALESCE(CAST(NULLIF(:LectureNumber, '') AS INT), 0)) AS Present_Count,
  (SELECT COUNT(*) FROM student_attendance x WHERE x.Div_Id = s.Div_Id AND x.Date = :Date AND x.Status = 'A'
    AND x.SubjectId = COALESCE(CAST(NULLIF(:SubjectId, '') AS INT), 0) AND x.LectureNumber = COALESCE(CAST(NULLIF(:LectureNumber, '') AS INT), 0)) AS Absent_Count,
  (SELECT COUNT(*) FROM student y WHERE y.Div_Id = s.Div_Id) AS Total_Count
FROM student s LEFT JOIN student_attendance a ON a.Student_Id = s.Student_Id AND a.Date = :Date
  AND a.SubjectId = COALESCE(CAST(NULLIF(:SubjectId, '') AS INT), 0) AND a.LectureNumber = COALESCE(CAST(NULLIF(:LectureNumber, '') AS INT), 0)
WHERE s.Class_Id = :Class_Id AND s.Div_Id = :Div_Id AND (NULLIF(:Year_Id, '') IS NULL OR CAST(s.Year_Id AS VARCHAR) = :Year_Id)
ORDER BY s.RollNo;

-- action: App_GetStudentAttendanceReport
SELECT COALESCE(CAST(JSON_ARRAYAGG(JSON_OBJECT('Date': FORMATDATETIME(a.Date, 'yyyy-MM-dd'), 'Status': a.Status) ORDER BY a.Date) AS VARCHAR), '[]') AS Attendance,
  COUNT(*) FILTER (WHERE a.Status = 'A') AS TotalAbsentDays, COUNT(*) FILTER (WHERE a.Status = 'P') AS TotalPresentDays,
  COUNT(*) AS TotalWorkingDays
FROM student_attendance a
WHERE a.Student_Id = :Student_Id AND a.SubjectId = 0 AND a.LectureNumber = 0
  AND EXTRACT(MONTH FROM a.Date) = CAST(NULLIF(:Month, '') AS INT) AND EXTRACT(YEAR FROM a.Date) = CAST(NULLIF(:Year, '') AS INT);

-- the class teacher's class: a day is P when most of the class was present; the totals are percentages of the days
-- action: App_GetStudentAttendanceReportForClassTeacher
SELECT COALESCE(CAST(JSON_ARRAYAGG(JSON_OBJECT('Date': FORMATDATETIME(d.Date, 'yyyy-MM-dd'), 'Status': d.Status) ORDER BY d.Date) AS VARCHAR), '[]') AS Attendance,
  COALESCE(ROUND(100.0 * COUNT(*) FILTER (WHERE d.Status = 'A') / NULLIF(COUNT(*), 0), 2), 0) AS TotalAbsentDays,
  COALESCE(ROUND(100.0 * COUNT(*) FILTER (WHERE d.Status = 'P') / NULLIF(COUNT(*), 0), 2), 0) AS TotalPresentDays,
  COUNT(*) AS TotalWorkingDays
FROM (SELECT a.Date, CASE WHEN 2 * COUNT(*) FILTER (WHERE a.Status = 'P') >= COUNT(*) THEN 'P' ELSE 'A' END AS Status
      FROM student_attendance a JOIN employee e ON e.Div_Id = a.Div_Id AND (e.UserId = :FacultyId OR e.Emp_Id = :FacultyId)
      WHERE a.SubjectId = 0 AND a.LectureNumber = 0
        AND EXTRACT(MONTH FROM a.Date) = CAST(NULLIF(:Month, '') AS INT) AND EXTRACT(YEAR FROM a.Date) = CAST(NULLIF(:Year, '') AS INT)
      GROUP BY a.Date) d;

-- action: App_GetStudentAttendanceReport_SubjectWise
SELECT sub.Subject_Id AS SubjectId, sub.Subject, s.Student_Id,
  COUNT(a.Id) FILTER (WHERE a.Status = 'P') AS Present_Count, COUNT(a.Id) FILTER (WHERE a.Status = 'A') AS Absent_Count,
  COALESCE(CAST(JSON_ARRAYAGG(JSON_OBJECT('Date': FORMATDATETIME(a.Date, 'yyyy-MM-dd'), 'Status': a.Status) ORDER BY a.Date)
    FILTER (WHERE a.Id IS NOT NULL) AS VARCHAR), '[]') AS Data
FROM student s JOIN subject sub ON sub.DivId = s.Div_Id
  LEFT JOIN student_attendance a ON a.Student_Id = s.Student_Id AND a.SubjectId = sub.Subject_Id
    AND EXTRACT(MONTH FROM a.Date) = CAST(NULLIF(:month, '') AS INT) AND EXTRACT(YEAR FROM a.Date) = CAST(NULLIF(:Year, '') AS INT)
WHERE s.Student_Id = :Student_Id
GROUP BY sub.Subject_Id, sub.Subject, s.Student_Id ORDER BY sub.Subject_Id;

-- per student of a division: the lectures of a subject attended, missed and taken
-- action: App_GetStudentAttendedLectureCountForFaculty
SELECT 0 AS Id, s.Student_Id, s.Student_Name, CAST(s.RollNo AS VARCHAR) AS RollNo, '' AS Status,
  COUNT(a.Id) FILTER (WHERE a.Status = 'P') AS Present_Count, COUNT(a.Id) FILTER (WHERE a.Status = 'A') AS Absent_Count,
  COUNT(a.Id) AS Total_Count, COUNT(a.Id) FILTER (WHERE a.Status = 'P') AS present, COUNT(a.Id) FILTER (WHERE a.Status = 'A') AS absent
FROM student s LEFT JOIN student_attendance a ON a.Student_Id = s.Student_Id AND a.SubjectId = :Subject_Id
  AND (COALESCE(NULLIF(:Lecture_Count, ''), '0') = '0' OR CAST(a.LectureNumber AS VARCHAR) = :Lecture_Count)
WHERE CAST(s.School_Id AS VARCHAR) = :School_Id AND s.Class_Id = :Class_Id AND s.Div_Id = :Div_Id
GROUP BY s.Student_Id, s.Student_Name, s.RollNo ORDER BY s.RollNo;

-- action: GetStudentAttendanceReport_Classwise
SELECT d.Class_Id, d.Div_Id, c.Class, d.Division, COALESCE(x.SubjectId, 0) AS SubjectId, COALESCE(sub.Subject, 'Daily') AS Subject,
  COALESCE(x.FacultyId, 0) AS faculty_id, e.Emp_Name, FORMATDATETIME(CAST(CAST(NULLIF(:Date, '') AS TIMESTAMP) AS DATE), 'yyyy-MM-dd') AS Date,
  (SELECT COUNT(*) FROM student st WHERE st.Div_Id = d.Div_Id) AS Total_Students,
  COALESCE(x.Present_Students, 0) AS Present_Students, COALESCE(x.Absent_Students, 0) AS Absent_Students
FROM division d JOIN class c ON c.Class_Id = d.Class_Id
  LEFT JOIN (SELECT Div_Id, SubjectId, MIN(FacultyId) AS FacultyId, COUNT(*) FILTER (WHERE Status = 'P') AS Present_Students,
               COUNT(*) FILTER (WHERE Status = 'A') AS Absent_Students
             FROM student_attendance WHERE Date = CAST(CAST(NULLIF(:Date, '') AS TIMESTAMP) AS DATE) GROUP BY Div_Id, SubjectId) x ON x.Div_Id = d.Div_Id
  LEFT JOIN subject sub ON sub.Subject_Id = x.SubjectId LEFT JOIN employee e ON e.Emp_Id = x.FacultyId
WHERE c.School_Id = :School_Id AND (NULLIF(:Class_Id, '') IS NULL OR :Class_Id = '0' OR CAST(d.Class_Id AS VARCHAR) = :Class_Id)
  AND (NULLIF(:Div_Id, '') IS NULL OR :Div_Id = '0' OR CAST(d.Div_Id AS VARCHAR) = :Div_Id)
ORDER BY d.Class_Id, d.Div_Id;

-- action: App_GetEmployeeAttendanceDetailsBySchIdEmpIdFDateTDate
SELECT e.Emp_Id, e.Emp_Name AS Employee_Name, e.Dept_Id, d.Department, e.Role_Id, e.Role_Name, e.School_Id AS school_id, e.Gender,
  COALESCE(CAST(JSON_ARRAYAGG(JSON_OBJECT('Atten_Id': a.Atten_Id, 'Emp_Id': a.Emp_Id, 'Entry_Time': a.Entry_Time,
    'Exit_Time': a.Exit_Time, 'lateMark': a.LateMark, 'TotalWorkingHrs': a.TotalWorkingHrs,
    'Attendance_Dt': FORMATDATETIME(a.Attendance_Dt, 'yyyy-MM-dd'), 'Status': a.Status, 'Employee_Name': e.Emp_Name)
    ORDER BY a.Attendance_Dt) FILTER (WHERE a.Atten_Id IS NOT NULL) AS VARCHAR), '[]') AS Data
FROM employee e LEFT JOIN department d ON d.Dept_Id = e.Dept_Id
  LEFT JOIN employee_attendance a ON a.Emp_Id = e.Emp_Id AND a.Attendance_Dt BETWEEN CAST(CAST(NULLIF(:FromDate, '') AS TIMESTAMP) AS DATE) AND CAST(CAST(NULLIF(:ToDate, '') AS TIMESTAMP) AS DATE)
WHERE CAST(e.School_Id AS VARCHAR) = :School_id
  AND (NULLIF(:Emp_Id, '') IS NULL OR :Emp_Id = '0' OR :Emp_Id IN (CAST(e.Emp_Id AS VARCHAR), CAST(e.UserId AS VARCHAR)))
GROUP BY e.Emp_Id, e.Emp_Name, e.Dept_Id, d.Department, e.Role_Id, e.Role_Name, e.School_Id, e.Gender ORDER BY e.Emp_Id;

-- action: App_InsertUpdateDailyEmployeeAttendance
-- each: Data
DELETE FROM employee_attendance WHERE Emp_Id = :Emp_Id AND Attendance_Dt = CAST(CAST(NULLIF(:Attendance_Dt, '') AS TIMESTAMP) AS DATE);
-- each: Data
INSERT INTO employee_attendance (School_Id, Emp_Id, Attendance_Dt, Entry_Time, Exit_Time, LateMark, Status)
  VALUES (:School_Id, :Emp_Id, CAST(CAST(NULLIF(:Attendance_Dt, '') AS TIMESTAMP) AS DATE), :Entry_Time, :Exit_Time, :LateMark, :Status);
SELECT 'Attendance Saved Successfully' AS msg, COUNT(*) AS TotalRows FROM employee_attendance
WHERE CAST(School_Id AS VARCHAR) = :School_Id AND Attendance_Dt = CAST(CAST(NULLIF(:Attendance_Dt, '') AS TIMESTAMP) AS DATE);

-- ============================================================ tests, marks, results

-- action: GetTestsBySchoolIdYearId
SELECT SchoolId, ClassId, UnitTestID, MarksEntered, UnitTestName, IsRegularTest FROM unit_test
WHERE CAST(SchoolId AS VARCHAR) = :SchoolId AND (NULLIF(:YearId, '') IS NULL OR CAST(YearId AS VARCHAR) = :YearId)
  AND (NULLIF(:ClassId, '') IS NULL OR :ClassId = '0' OR CAST(ClassId AS VARCHAR) = :ClassId) ORDER BY UnitTestID;

-- action: GetTestsCurrentYearByClassId
SELECT t.SchoolId, t.ClassId, t.UnitTestID, t.MarksEntered, t.UnitTestName, t.IsRegularTest FROM unit_test t
  JOIN academic_year y ON y.Year_Id = t.YearId AND y.Active_Year = 'Yes' WHERE t.ClassId = :ClassId ORDER BY t.UnitTestID;

-- action: GetTestDetailsAndExamTypeDetails
SELECT SchoolID, ClassID, YearID, Subject_Id, Max_Marks, Min_Marks, Test_Id, UnitTestID, EnteredMarks, Test_Dt, ExamType, IsActive, IsDelete
FROM test_detail WHERE (NULLIF(:YearId, '') IS NULL OR CAST(YearID AS VARCHAR) = :YearId)
  AND (NULLIF(:ClassId, '') IS NULL OR :ClassId = '0' OR CAST(ClassID AS VARCHAR) = :ClassId) ORDER BY Test_Id;

-- action: GetUniTestDetailsByTest_Id
SELECT d.Test_Id, d.UnitTestID, u.UnitTestName, d.Subject_Id, d.Max_Marks, d.Min_Marks, d.Test_Dt, d.ExamType
FROM test_detail d JOIN unit_test u ON u.UnitTestID = d.UnitTestID WHERE d.UnitTestID = :UnitTestID ORDER BY d.Test_Id;

-- the students of a division with the marks stored for a test (none yet: Marks_Given 0, Status P, as the row shows)
-- action: GetUnitTestTakenByIds
SELECT COALESCE(m.Id, 0) AS Id, s.Student_Id, s.Student_Name, CAST(s.RollNo AS VARCHAR) AS RollNo, COALESCE(m.Marks_Given, 0) AS Marks_Given,
  d.Max_Marks AS Max_marks, COALESCE(m.Status, 'P') AS Status, 0 AS ContiAbsentStatus
FROM student s JOIN test_detail d ON d.Test_Id = :TestId
  LEFT JOIN marks m ON m.Student_Id = s.Student_Id AND m.Test_Id = d.Test_Id
WHERE s.Div_Id = :DivId AND (NULLIF(:YearId, '') IS NULL OR CAST(s.Year_Id AS VARCHAR) = :YearId) ORDER BY s.RollNo;

-- action: GetAppUniTestTakenRegularTestByTest_Id
SELECT COALESCE(m.Id, 0) AS Id, s.Student_Id, s.Student_Name, CAST(s.RollNo AS VARCHAR) AS RollNo, COALESCE(m.Marks_Given, 0) AS Marks_Given,
  COALESCE(m.Max_Marks, CAST(NULLIF(:Max_Marks, '') AS INT), 0) AS Max_marks, COALESCE(m.Status, 'P') AS Status, 0 AS ContiAbsentStatus
FROM student s LEFT JOIN marks m ON m.Student_Id = s.Student_Id AND m.IsRegularTest AND m.SubjectId = :SubjectId
  AND m.TestDate = :TestDate
WHERE s.Div_Id = :Div_Id AND (NULLIF(:YearId, '') IS NULL OR CAST(s.Year_Id AS VARCHAR) = :YearId) ORDER BY s.RollNo;

-- action: App_InsertUpdateTestTakenMarks
-- each: Data
DELETE FROM marks WHERE Student_Id = :Student_Id AND ((COALESCE(:IsRegularTest, '') NOT IN ('true', '1') AND Test_Id = :Test_Id)
  OR (COALESCE(:IsRegularTest, '') IN ('true', '1') AND IsRegularTest AND SubjectId = :SubjectId AND TestDate = :TestDate));
-- each: Data
INSERT INTO marks (Test_Id, Div_Id, Student_Id, Marks_Given, Status, FacultyId, IsRegularTest, Max_Marks, SubjectId, TestDate, TestName)
  VALUES (:Test_Id, :Div_Id, :Student_Id, :Marks_Given, :Status, :FacultyId, COALESCE(:IsRegularTest, '') IN ('true', '1'), CAST(NULLIF(:MaxMarks, '') AS DECIMAL(8,2)),
    :SubjectId, :TestDate, :TestName);
UPDATE test_detail SET EnteredMarks = 1 WHERE Test_Id = :Test_Id;
UPDATE unit_test SET MarksEntered = 1 WHERE UnitTestID IN (SELECT UnitTestID FROM test_detail WHERE Test_Id = :Test_Id);
SELECT 'Marks Saved Successfully' AS msg, COUNT(*) AS TotalRows FROM marks WHERE Div_Id = :Div_Id
  AND ((COALESCE(:IsRegularTest, '') NOT IN ('true', '1') AND Test_Id = :Test_Id) OR (COALESCE(:IsRegularTest, '') IN ('true', '1') AND SubjectId = :SubjectId AND TestDate = :TestDate));

-- action: GetQRCodeDetails
SELECT sc.School_Name, s.Student_Name, u.UnitTestName, sub.Subject, m.CheckedBy, FORMATDATETIME(d.Test_Dt, 'dd-MM-yyyy') AS Date,
  FORMATDATETIME(d.Test_Dt, 'HH:mm') AS Time, m.Marks_Given, d.Max_Marks
FROM qr_code q JOIN student s ON s.Student_Id = q.Student_Id JOIN school sc ON sc.School_Id = s.School_Id
  JOIN test_detail d ON d.Test_Id = q.Test_Id JOIN unit_test u ON u.UnitTestID = d.UnitTestID JOIN subject sub ON sub.Subject_Id = d.Subject_Id
  LEFT JOIN marks m ON m.Student_Id = q.Student_Id AND m.Test_Id = q.Test_Id
WHERE q.EncryString = :EncryString ORDER BY m.Date_Added DESC FETCH FIRST 1 ROWS ONLY;
-- else
SELECT 'Invalid QR Code' AS msg;

-- action: InsertUnitTestTakenQRCode
INSERT INTO marks (Test_Id, Div_Id, Student_Id, Marks_Given, Status, FacultyId, Max_Marks, SubjectId, TestDate, CheckedBy)
  SELECT q.Test_Id, s.Div_Id, q.Student_Id, CAST(NULLIF(:MarksGiven, '') AS DECIMAL(8,2)), 'P', :FacultyId, d.Max_Marks, d.Subject_Id,
    CAST(d.Test_Dt AS DATE), :CheckedBy
  FROM qr_code q JOIN student s ON s.Student_Id = q.Student_Id JOIN test_detail d ON d.Test_Id = q.Test_Id
  WHERE q.EncryString = :EncrypString;
SELECT 'Marks Saved Successfully' AS msg FROM marks WHERE Id = :LastId;
-- else
SELECT 'Invalid QR Code' AS msg;

-- action: GetResultDetailsBySchoolIdAndStudentIdApk
SELECT ResultId, year_name, Class, Title, ResultPath, Print_Date FROM result WHERE Student_Id = :Student_Id ORDER BY Print_Date DESC;

-- ============================================================ lecture plans, lectures taken, homework

-- action: App_GetLecPlanDetailsBySchoolIdEmpId
SELECT p.ClassId, p.Div_Id, p.Faculty_Id, p.Subject_Id, p.Lecture_Id, p.IsCompleted, p.Lecture_Dt, p.SubTopics, p.SubDesc
FROM lecture_plan p JOIN employee e ON e.Emp_Id = p.Faculty_Id
WHERE (e.Emp_Id = :Emp_Id OR e.UserId = :Emp_Id) AND CAST(p.School_Id AS VARCHAR) = :School_Id
  AND (NULLIF(:DivId, '') IS NULL OR CAST(p.Div_Id AS VARCHAR) = :DivId)
  AND (NULLIF(:SubjectId, '') IS NULL OR CAST(p.Subject_Id AS VARCHAR) = :SubjectId)
ORDER BY p.Lecture_Dt;

-- action: GetLecPlnDetailsBySubjectId
SELECT ClassId, Div_Id, Faculty_Id, Subject_Id, Lecture_Id, IsCompleted, Lecture_Dt, SubTopics, SubDesc FROM lecture_plan
WHERE Subject_Id = :Subject_Id AND (NULLIF(:Div_Id, '') IS NULL OR CAST(Div_Id AS VARCHAR) = :Div_Id) ORDER BY Lecture_Dt;

-- the admin app sends the month by its English name (its month list)
-- action: GetLecturePlanReport_TeacherWise
SELECT p.Lecture_Id AS id, FORMATDATETIME(p.Lecture_Dt, 'dd-MM-yyyy') AS period, s.Subject AS subject, d.Division AS division,
  c.Class, e.Emp_Name AS teacher, p.SubTopics, p.IsCompleted
FROM lecture_plan p JOIN subject s ON s.Subject_Id = p.Subject_Id JOIN division d ON d.Div_Id = p.Div_Id
  JOIN class c ON c.Class_Id = p.ClassId JOIN employee e ON e.Emp_Id = p.Faculty_Id
WHERE (e.Emp_Id = :Faculty_Id OR e.UserId = :Faculty_Id)
  AND UPPER(MONTHNAME(p.Lecture_Dt)) = UPPER(:Month) AND EXTRACT(YEAR FROM p.Lecture_Dt) = CAST(NULLIF(:Year, '') AS INT)
ORDER BY p.Lecture_Dt;

-- action: App_GetLecturePlanReport_ClassDivWise
SELECT p.Lecture_Id AS id, FORMATDATETIME(p.Lecture_Dt, 'dd-MM-yyyy') AS period, s.Subject AS subject, d.Division AS division,
  c.Class, e.Emp_Name AS teacher, p.SubTopics, p.IsCompleted
FROM lecture_plan p JOIN subject s ON s.Subject_Id = p.Subject_Id JOIN division d ON d.Div_Id = p.Div_Id
  JOIN class c ON c.Class_Id = p.ClassId JOIN employee e ON e.Emp_Id = p.Faculty_Id
WHERE p.ClassId = :Class_Id AND p.Div_Id = :Div_Id AND (NULLIF(:Subject_Id, '') IS NULL OR :Subject_Id = '0' OR CAST(p.Subject_Id AS VARCHAR) = :Subject_Id)
  AND UPPER(MONTHNAME(p.Lecture_Dt)) = UPPER(:Month) AND EXTRACT(YEAR FROM p.Lecture_Dt) = CAST(NULLIF(:Year, '') AS INT)
ORDER BY p.Lecture_Dt;

-- LectureTakenId 0 adds a lecture, another id updates it; photos follow through Uploader2.aspx
-- action: App_InsertUpdateLectureTaken
UPDATE lecture_taken SET LecturePlanId = :LecturePlanId, YearId = :YearId, ClassId = :ClassId, DivId = :DivId, SubjectId = :SubjectId,
  LectureDate = :LectureDate, FacultyId = :FacultyId, Description = :Description, Homework = :Homework, ImageName = :ImageName,
  LectureImageName = :LectureImageName, SchoolId = :SchoolId, LectureNumber = :LectureNumber, LecturePercentage = :LecturePercentage,
  Updated_Date = LOCALTIMESTAMP
WHERE LectureTakenId = :LectureTakenId;
INSERT INTO lecture_taken (LecturePlanId, YearId, ClassId, DivId, SubjectId, LectureDate, FacultyId, Description, Homework, ImageName,
  LectureImageName, SchoolId, LectureNumber, LecturePercentage)
  SELECT :LecturePlanId, :YearId, :ClassId, :DivId, :SubjectId, :LectureDate, :FacultyId, :Description, :Homework, :ImageName,
    :LectureImageName, :SchoolId, :LectureNumber, :LecturePercentage
  WHERE NOT EXISTS (SELECT 1 FROM lecture_taken WHERE LectureTakenId = :LectureTakenId);
UPDATE lecture_taken SET Path = '_PublicData/LectureTaken/' || SchoolId || '/' || LectureTakenId || '/', Thumb_Path = '_PublicData/LectureTaken/' || SchoolId || '/' || LectureTakenId || '/'
WHERE LectureTakenId = COALESCE(NULLIF(CAST(NULLIF(:LectureTakenId, '') AS INT), 0), CAST(NULLIF(:LastId, '') AS INT));
UPDATE lecture_plan SET IsCompleted = 1 WHERE Lecture_Id = :LecturePlanId;
SELECT LectureTakenId, 'Lecture Saved Successfully' AS msg FROM lecture_taken
WHERE LectureTakenId = COALESCE(NULLIF(CAST(NULLIF(:LectureTakenId, '') AS INT), 0), CAST(NULLIF(:LastId, '') AS INT));

-- action: App_GetLectureTakenByDivSubjectLectureDate
SELECT LectureTakenId, ClassId, DivId, SubjectId, FacultyId, YearId, LectureDate, ImageName, Path, Description, Homework, LectureImageName,
  LectureNumber, Date_Added, Updated_Date
FROM lecture_taken WHERE DivId = :DivId AND SubjectId = :SubjectId AND CAST(LectureDate AS DATE) = CAST(CAST(NULLIF(:LectureDate, '') AS TIMESTAMP) AS DATE)
  AND (NULLIF(:YearId, '') IS NULL OR CAST(YearId AS VARCHAR) = :YearId)
  AND (NULLIF(:LectureNumber, '') IS NULL OR CAST(LectureNumber AS VARCHAR) = :LectureNumber)
ORDER BY LectureTakenId DESC;

-- action: App_GetLectureTakenByStudentId
SELECT l.ClassId, l.Date_Added, l.Description, l.DivId, l.FacultyId, l.Homework, l.ImageName, l.LectureDate, l.LectureImageName,
  l.LectureTakenId, l.Path, e.Emp_Name AS Sent_By, sub.Subject, l.SubjectId, l.Thumb_Path, l.YearId
FROM lecture_taken l JOIN student s ON s.Div_Id = l.DivId JOIN subject sub ON sub.Subject_Id = l.SubjectId
  LEFT JOIN employee e ON e.Emp_Id = l.FacultyId
WHERE s.Student_Id = :StudentId ORDER BY l.LectureDate DESC, l.LectureTakenId DESC;

-- action: App_GetLectureTakenByFacultyId
SELECT l.ClassId, l.Date_Added, l.Description, l.DivId, l.FacultyId, l.Homework, l.ImageName, l.LectureDate, l.LectureImageName,
  l.LectureTakenId, l.Path, e.Emp_Name AS Sent_By, sub.Subject, l.SubjectId, l.Thumb_Path, l.YearId
FROM lecture_taken l JOIN subject sub ON sub.Subject_Id = l.SubjectId JOIN employee e ON e.Emp_Id = l.FacultyId
WHERE (e.Emp_Id = :FacultyId OR e.UserId = :FacultyId)
  AND (NULLIF(:LectureDate, '') IS NULL OR CAST(l.LectureDate AS DATE) = CAST(CAST(NULLIF(:LectureDate, '') AS TIMESTAMP) AS DATE))
ORDER BY l.LectureDate DESC, l.LectureTakenId DESC;

-- action: GetLectureTakenByLectureTakenId
SELECT LectureTakenId, ClassId, DivId, SubjectId, FacultyId, YearId, LectureDate, ImageName, Path, Description, Homework,
  LectureImageName, Date_Added FROM lecture_taken WHERE LectureTakenId = :LectureTakenId;

-- ============================================================ notifications, news, SMS

-- to students: one notification, one recipient row per student in Data
-- action: App_SendNotification, App_SendNotificationAttachment
INSERT INTO notification (School_Id, msgType, title, content, Expiry_Date, UserId, Sent_By, ClassId, DivId, Type, IsAttachment, RequestId)
  VALUES (:SchoolId, 'Push_Added', 'Notification', :Message, COALESCE(CAST(CAST(NULLIF(:Expiry_Date, '') AS TIMESTAMP) AS DATE), DATEADD(MONTH, 1, CURRENT_DATE)), :UserId,
    (SELECT MIN(Name) FROM person WHERE CAST(RefId AS VARCHAR) = :UserId OR CAST(UserId AS VARCHAR) = :UserId),
    COALESCE(CAST(NULLIF(:ClassId, '') AS INT), 0), COALESCE(CAST(NULLIF(:DivId, '') AS INT), 0), 'Student',
    :RequestAction = 'App_SendNotificationAttachment', :RequestId);
-- each: Data
INSERT INTO notification_recipient (Notification_Id, UserId, MobileNo)
  SELECT n.Notification_Id, s.UserId, COALESCE(NULLIF(:FatherMobile, '0'), s.Father_Mobile) FROM notification n, student s
  WHERE n.RequestId = :RequestId AND s.Student_Id = :StudentId;
INSERT INTO notification_recipient (Notification_Id, UserId, MobileNo)
  SELECT n.Notification_Id, s.UserId, s.Father_Mobile FROM notification n JOIN student s ON s.School_Id = n.School_Id
    AND (n.ClassId = 0 OR s.Class_Id = n.ClassId) AND (n.DivId = 0 OR s.Div_Id = n.DivId)
  WHERE n.RequestId = :RequestId AND NOT EXISTS (SELECT 1 FROM notification_recipient r WHERE r.Notification_Id = n.Notification_Id);
SELECT Notification_Id, Notification_Id AS msgId, 'Notification Sent Successfully' AS msg FROM notification WHERE RequestId = :RequestId;

-- to teachers: Data lists {TeacherId}; TeacherId 0 ("All") is every staff member of the school (the request names no
-- department); Dept_id is the sender's department
-- action: App_SendNotificationToTeacher, App_SendNotificationToTeacherAttachment
INSERT INTO notification (School_Id, msgType, title, content, Expiry_Date, UserId, Sent_By, Dept_id, Type, IsAttachment, RequestId)
  VALUES (:SchoolId, 'Push_Added', 'Notification', :Message, COALESCE(CAST(CAST(NULLIF(:Expiry_Date, '') AS TIMESTAMP) AS DATE), DATEADD(MONTH, 1, CURRENT_DATE)), :UserId,
    (SELECT MIN(Name) FROM person WHERE CAST(RefId AS VARCHAR) = :UserId OR CAST(UserId AS VARCHAR) = :UserId),
    COALESCE((SELECT MIN(Dept_Id) FROM employee WHERE CAST(Emp_Id AS VARCHAR) = :UserId OR CAST(UserId AS VARCHAR) = :UserId), 0), 'Teacher',
    :RequestAction = 'App_SendNotificationToTeacherAttachment' OR COALESCE(:IsAttachment, 'false') IN ('true', '1'), :RequestId);
-- each: Data
INSERT INTO notification_recipient (Notification_Id, UserId)
  SELECT n.Notification_Id, e.UserId FROM notification n, employee e
  WHERE n.RequestId = :RequestId AND (e.Emp_Id = :TeacherId OR e.UserId = :TeacherId OR CAST(:TeacherId AS INT) = 0 AND e.School_Id = n.School_Id);
SELECT Notification_Id, Notification_Id AS msgId, 'Notification Sent Successfully' AS msg FROM notification WHERE RequestId = :RequestId;

-- the SMS gateway is not part of the stand-in: messages are kept in table sms
-- action: App_SendSMS, App_SendSMS_Teacher
INSERT INTO sms (SchoolId, ClassId, DivId, Message, UserId, Data, ToTeachers)
  VALUES (:SchoolId, CAST(NULLIF(:ClassId, '') AS INT), CAST(NULLIF(:DivId, '') AS INT), :Message, :UserId, :Data, :ClassId IS NULL);
SELECT 'SMS Sent Successfully' AS msg, Id FROM sms WHERE Id = :LastId;

-- action: App_DeleteSentNotificationById
UPDATE notification SET IsDelete = TRUE WHERE Notification_Id = :MainId;
SELECT 'Deleted Successfully' AS msg, Notification_Id FROM notification WHERE Notification_Id = :MainId;

-- what a student (or parent) receives: notifications, and the homework of the student's division
-- action: App_GetNewsBySchoolIdAndUserId
SELECT n.title, n.content, n.sendDt, n.Notification_Id AS msgId, n.msgType, n.Sent_By, n.News_Path, n.News_ThumbPath, n.News_FileNames,
  n.News_Path AS NewsPath, NULL AS Id, NULL AS SubjectId, NULL AS Subject, NULL AS ImagePath, NULL AS Path, NULL AS ImageName,
  NULL AS Thumb_Path, NULL AS Description, NULL AS LectureImageName, NULL AS homework, NULL AS ClassId, NULL AS DivId, NULL AS YearId,
  NULL AS LectureDate
FROM notification n JOIN notification_recipient r ON r.Notification_Id = n.Notification_Id
  JOIN users u ON u.UserId = r.UserId
WHERE NOT n.IsDelete AND CAST(n.School_Id AS VARCHAR) = :SchoolId AND (CAST(u.UserId AS VARCHAR) = :UserId OR CAST(u.RefId AS VARCHAR) = :UserId)
UNION ALL
SELECT 'Homework: ' || sub.Subject, COALESCE(l.Homework, l.Description, ''), l.Date_Added, 100000 + l.LectureTakenId, 'HomeWork_Added',
  e.Emp_Name, NULL, NULL, NULL, NULL, l.LectureTakenId, l.SubjectId, sub.Subject, l.Path, l.Path, l.ImageName, l.Thumb_Path,
  l.Description, l.LectureImageName, l.Homework, l.ClassId, l.DivId, l.YearId, l.LectureDate
FROM lecture_taken l JOIN student s ON s.Div_Id = l.DivId JOIN subject sub ON sub.Subject_Id = l.SubjectId
  LEFT JOIN employee e ON e.Emp_Id = l.FacultyId
WHERE CAST(s.School_Id AS VARCHAR) = :SchoolId AND (CAST(s.UserId AS VARCHAR) = :UserId OR CAST(s.Student_Id AS VARCHAR) = :UserId)
ORDER BY 3 DESC;

-- what a teacher receives (a notice without a file gives its file fields empty, as the app stores them)
-- action: App_GetNewsTeacherByTeacherId
SELECT n.title, n.content, n.sendDt, n.Notification_Id AS msgId, n.msgType, n.Sent_By, COALESCE(n.News_Path, '') AS News_Path,
  n.News_Path AS NewsPath, n.News_Path AS Path, COALESCE(n.News_ThumbPath, '') AS News_ThumbPath,
  COALESCE(n.News_FileNames, '') AS News_FileNames
FROM notification n JOIN notification_recipient r ON r.Notification_Id = n.Notification_Id JOIN employee e ON e.UserId = r.UserId
WHERE NOT n.IsDelete AND CAST(n.School_Id AS VARCHAR) = :SchoolId AND (e.UserId = :TeacherId OR e.Emp_Id = :TeacherId)
ORDER BY n.sendDt DESC;

-- what a teacher sent to students
-- action: App_GetTeacherNotificationsById
SELECT CAST(n.ClassId AS VARCHAR) AS ClassId, n.content AS Content, n.sendDt AS Date_added, CAST(n.Dept_id AS VARCHAR) AS Dept_id,
  CAST(n.DivId AS VARCHAR) AS DivId, CAST(n.Notification_Id AS VARCHAR) AS Id, n.News_FileNames AS ImageName, n.News_FileNames,
  n.News_ThumbPath, n.News_Path, n.News_Path AS path, COALESCE(n.SentToDeptId, '') AS SentToDeptId, n.Status, n.title AS Title,
  n.Type, CAST(n.UserId AS VARCHAR) AS UserId, CAST(n.Notification_Id AS VARCHAR) AS msgId, n.msgType
FROM notification n JOIN employee e ON (CAST(e.Emp_Id AS VARCHAR) = CAST(n.UserId AS VARCHAR) OR e.UserId = n.UserId)
WHERE NOT n.IsDelete AND n.Type = 'Student' AND (e.Emp_Id = :TeacherId OR e.UserId = :TeacherId)
  AND (NULLIF(:ClassId, '') IS NULL OR :ClassId = '0' OR CAST(n.ClassId AS VARCHAR) = :ClassId)
  AND (NULLIF(:DivId, '') IS NULL OR :DivId = '0' OR CAST(n.DivId AS VARCHAR) = :DivId)
ORDER BY n.sendDt DESC;

-- what a teacher sent to other teachers
-- action: App_GetTeacherToTeacherNotificationsById
SELECT CAST(n.ClassId AS VARCHAR) AS ClassId, n.content AS Content, n.sendDt AS Date_added, CAST(n.Dept_id AS VARCHAR) AS Dept_id,
  CAST(n.DivId AS VARCHAR) AS DivId, CAST(n.Notification_Id AS VARCHAR) AS Id, n.News_FileNames AS ImageName, n.News_FileNames,
  n.News_ThumbPath, n.News_Path, n.News_Path AS path, COALESCE(n.SentToDeptId, '') AS SentToDeptId, n.Status, n.title AS Title,
  n.Type, CAST(n.UserId AS VARCHAR) AS UserId, CAST(n.Notification_Id AS VARCHAR) AS msgId, n.msgType
FROM notification n JOIN employee e ON (CAST(e.Emp_Id AS VARCHAR) = CAST(n.UserId AS VARCHAR) OR e.UserId = n.UserId)
WHERE NOT n.IsDelete AND n.Type = 'Teacher' AND (e.Emp_Id = :TeacherId OR e.UserId = :TeacherId)
ORDER BY n.sendDt DESC;

-- action: App_GetSentNotificationDetailsBySchoolIdClassIdDivId
SELECT n.Notification_Id, n.Notification_Id AS id, di.Discipline, c.Class AS class, d.Division AS division, n.News_ThumbPath,
  COALESCE(n.News_Path, '') AS News_Path, n.News_Path AS NewsPath, n.News_Path AS path, n.News_FileNames,
  COALESCE(n.News_FileNames, '') AS attachedFile, COALESCE(n.News_FileNames, '') AS newFileName, n.msgType, n.title, n.content, n.sendDt,
  n.UserId AS CreatedBy, COALESCE(n.Sent_By, '') AS Emp_Name
FROM notification n LEFT JOIN class c ON c.Class_Id = n.ClassId LEFT JOIN division d ON d.Div_Id = n.DivId
  LEFT JOIN discipline di ON di.Discipline_Id = c.DisciplineId
WHERE NOT n.IsDelete AND CAST(n.School_Id AS VARCHAR) = :SchoolId
  AND (NULLIF(:ClassId, '') IS NULL OR :ClassId = '0' OR CAST(n.ClassId AS VARCHAR) = :ClassId)
  AND (NULLIF(:divId, '') IS NULL OR :divId = '0' OR CAST(n.DivId AS VARCHAR) = :divId)
ORDER BY n.sendDt DESC;

-- action: GetmsgReadDeliveredDetailsBymsgId
SELECT r.UserId, p.Name AS Student_Name, r.Read_Time, r.Delivered_Time, r.Device, r.IMEI
FROM notification_recipient r JOIN person p ON p.UserId = r.UserId WHERE r.Notification_Id = :Msg_Id ORDER BY p.Name;

-- Status 1 = delivered, 2 = read
-- action: NotificationStatusLog
UPDATE notification_recipient SET Delivered_Time = COALESCE(Delivered_Time, LOCALTIMESTAMP),
  Read_Time = CASE WHEN :Status = '2' THEN COALESCE(Read_Time, LOCALTIMESTAMP) ELSE Read_Time END, IMEI = :IMEI
WHERE Notification_Id = :MsgId AND UserId IN (SELECT UserId FROM users WHERE CAST(UserId AS VARCHAR) = :UserId OR CAST(RefId AS VARCHAR) = :UserId);
SELECT 'Status Updated Successfully' AS msg, CAST(NULLIF(:MsgId, '') AS INT) AS MsgId;

-- action: GetNewsMasterByNewsId, GetNewsMasterTeacherByNewsId, GetNotificationByNotificationId
SELECT Notification_Id, Notification_Id AS msgId, title, content, sendDt, msgType, Sent_By, News_Path, News_ThumbPath, News_FileNames
FROM notification WHERE Notification_Id = COALESCE(CAST(NULLIF(:NewsId, '') AS INT), CAST(NULLIF(:Notification_Id, '') AS INT), CAST(NULLIF(:Id, '') AS INT));

-- action: GetSMSTemplateMasterBySchoolId
SELECT Temp_Id, SchoolID, name, template, IsActive, IsDelete FROM sms_template WHERE CAST(SchoolID AS VARCHAR) = :SchoolID ORDER BY Temp_Id;

-- ============================================================ calendar and events

-- action: GetCalendarEventByStudentId
SELECT e.CalendarEventID, e.Title, e.Description, e.StartDate, e.EndDate, e.IsHoliday, COALESCE(c.Class, 'All') AS Class,
  COALESCE(d.Division, 'All') AS Division, e.colorcode, e.IsActive, e.IsDelete, e.Day, e.LectureNo, e.FromTime, e.ToTime,
  e.School_Id, e.School_Id AS SchoolId, e.IsReminder, e.WeekOffs, e.remindbeforedays, e.type
FROM calendar_event e JOIN student s ON s.School_Id = e.School_Id
  LEFT JOIN class c ON c.Class_Id = e.Class_Id LEFT JOIN division d ON d.Div_Id = e.Div_Id
WHERE (s.Student_Id = :StudentId OR s.UserId = :StudentId) AND NOT e.IsDelete AND e.Class_Id IN (0, s.Class_Id)
  AND (e.Div_Id = 0 OR e.Div_Id = s.Div_Id)
ORDER BY e.StartDate;

-- action: GetCalendarEventByEmpId
SELECT e.CalendarEventID, e.Title, e.Description, e.StartDate, e.EndDate, e.IsHoliday, COALESCE(c.Class, 'All') AS Class,
  COALESCE(d.Division, 'All') AS Division, e.colorcode, e.IsActive, e.IsDelete, e.Day, e.LectureNo, e.FromTime, e.ToTime,
  e.School_Id, e.School_Id AS SchoolId, e.IsReminder, e.WeekOffs, e.remindbeforedays, e.type
FROM calendar_event e JOIN employee m ON m.School_Id = e.School_Id
  LEFT JOIN class c ON c.Class_Id = e.Class_Id LEFT JOIN division d ON d.Div_Id = e.Div_Id
WHERE (m.Emp_Id = :Emp_Id OR m.UserId = :Emp_Id) AND NOT e.IsDelete AND e.Emp_Id IN (0, m.Emp_Id)
  AND (e.Class_Id IN (0, -1) OR e.Class_Id IN (SELECT Class_Id FROM teaches t WHERE t.Emp_Id = m.Emp_Id))
ORDER BY e.StartDate;

-- action: GetCalendarEventByEventCalendarID
SELECT CalendarEventID, Title, Description, StartDate, EndDate, IsHoliday, colorcode, IsActive, IsDelete, School_Id, IsReminder, WeekOffs,
  remindbeforedays, type FROM calendar_event WHERE CalendarEventID = :CalendarEventID;

-- action: GetCalendarEventByclassId
SELECT CalendarEventID, Title, Description, StartDate, EndDate, IsHoliday, colorcode, IsActive, IsDelete, School_Id, IsReminder, WeekOffs,
  remindbeforedays, type FROM calendar_event WHERE Class_Id IN (0, CAST(NULLIF(:ClassId, '') AS INT)) ORDER BY StartDate;

-- action: GetYearlyCalendarEventBySchoolID
SELECT CalendarEventID, Title, Description, StartDate, EndDate, IsHoliday, colorcode, IsActive, IsDelete, School_Id, IsReminder, WeekOffs,
  remindbeforedays, type FROM calendar_event WHERE CAST(School_Id AS VARCHAR) = COALESCE(CAST(:SchoolID AS VARCHAR), CAST(:School_Id AS VARCHAR)) ORDER BY StartDate;

-- action: GetAllEventsMasterBySchoolId
SELECT Event_Id, Event_Name, Event_Decription, IsActive, IsDelete, School_Id FROM event_master WHERE School_Id = :School_Id ORDER BY Event_Id;

-- ============================================================ gallery

-- albums a student sees: the school's and the student's class and division
-- action: GetPhotoDetailsBySchoolIdAndStudentIdApk
SELECT a.Event_Photo_ID, a.Event_Id, a.School_Id, a.Event_Title, a.Date_Added, a.EventDate, y.Year_Name AS year_name, a.IsActive, a.IsDelete,
  m.Event_Name, (SELECT COUNT(*) FROM photo p WHERE p.Event_PhotoID = a.Event_Photo_ID AND p.VideoName IS NULL) AS photos_count,
  (SELECT COUNT(*) FROM photo p WHERE p.Event_PhotoID = a.Event_Photo_ID AND p.VideoName IS NOT NULL) AS Videos_count,
  FORMATDATETIME(a.EventDate, 'MMMM', 'en') AS month_name,
  COALESCE((SELECT MIN(p.FilePath) FROM photo p WHERE p.Event_PhotoID = a.Event_Photo_ID), '') AS FilePath,
  COALESCE((SELECT MIN(p.FileName) FROM photo p WHERE p.Event_PhotoID = a.Event_Photo_ID), '') AS FileName
FROM photo_album a JOIN event_master m ON m.Event_Id = a.Event_Id JOIN academic_year y ON y.Year_Id = a.Year_ID
  JOIN student s ON s.Student_Id = :Student_Id
WHERE CAST(a.School_Id AS VARCHAR) = :School_Id AND NOT a.IsDelete AND a.Class_Id IN (0, s.Class_Id) AND a.Div_Id IN (0, s.Div_Id)
  AND (NOT EXISTS (SELECT 1 FROM album_target t WHERE t.Event_Photo_ID = a.Event_Photo_ID)
    OR EXISTS (SELECT 1 FROM album_target t WHERE t.Event_Photo_ID = a.Event_Photo_ID AND t.Class_Id = s.Class_Id AND t.Div_Id IN (0, s.Div_Id)))
ORDER BY a.EventDate DESC;

-- action: GetPhotoDetailsBySchoolIdApk
SELECT a.Event_Photo_ID, a.Event_Id, a.School_Id, a.Event_Title, a.Date_Added, a.EventDate, a.Year_ID, a.IsActive, a.IsDelete,
  m.Event_Name, a.Class_Id, a.Div_Id, COALESCE(c.Class || ' ' || d.Division, 'All') AS Class_Data,
  COALESCE((SELECT MIN(p.FilePath) FROM photo p WHERE p.Event_PhotoID = a.Event_Photo_ID), '') AS FilePath,
  COALESCE((SELECT MIN(p.FileName) FROM photo p WHERE p.Event_PhotoID = a.Event_Photo_ID), '') AS FileName,
  (SELECT COUNT(*) FROM photo p WHERE p.Event_PhotoID = a.Event_Photo_ID) AS photos_count,
  FORMATDATETIME(a.EventDate, 'MMMM', 'en') AS month_name
FROM photo_album a JOIN event_master m ON m.Event_Id = a.Event_Id LEFT JOIN class c ON c.Class_Id = a.Class_Id
  LEFT JOIN division d ON d.Div_Id = a.Div_Id
WHERE a.School_Id = :School_Id AND NOT a.IsDelete ORDER BY a.EventDate DESC;

-- action: GetPhotoDetailsByEvent_PhotoID
SELECT p.ID, p.Event_PhotoID, p.FilePath, p.FileName, p.IsDelete, p.IsActive, p.DocPath, p.originalPath, p.VideoPath, p.VideoName,
  EXISTS (SELECT 1 FROM photo_like l JOIN users u ON u.UserId = l.UserId WHERE l.PhotoID = p.ID
    AND (CAST(u.UserId AS VARCHAR) = :StudentId OR CAST(u.RefId AS VARCHAR) = :StudentId)) AS IsLike,
  (SELECT COUNT(*) FROM photo_like l WHERE l.PhotoID = p.ID) AS nooflikecounts
FROM photo p WHERE p.Event_PhotoID = :Event_PhotoID AND NOT p.IsDelete ORDER BY p.ID;

-- action: App_GetPhotoDetailsByEvent_Id
SELECT p.ID, p.Event_PhotoID, p.FilePath, p.FileName, p.IsDelete, p.IsActive, p.DocPath, p.originalPath, a.Event_Id AS event_id,
  EXISTS (SELECT 1 FROM photo_like l JOIN users u ON u.UserId = l.UserId WHERE l.PhotoID = p.ID
    AND (CAST(u.UserId AS VARCHAR) = :UserId OR CAST(u.RefId AS VARCHAR) = :UserId)) AS IsLike,
  (SELECT COUNT(*) FROM photo_like l WHERE l.PhotoID = p.ID) AS nooflikecounts
FROM photo p JOIN photo_album a ON a.Event_Photo_ID = p.Event_PhotoID
WHERE NOT p.IsDelete AND (NULLIF(:Event_PhotoID, '') IS NULL OR :Event_PhotoID = '0' OR CAST(p.Event_PhotoID AS VARCHAR) = :Event_PhotoID)
  AND (NULLIF(:Event_Id, '') IS NULL OR :Event_Id = '0' OR CAST(a.Event_Id AS VARCHAR) = :Event_Id)
  AND (NULLIF(:Year_Id, '') IS NULL OR :Year_Id = '0' OR CAST(a.Year_ID AS VARCHAR) = :Year_Id)
ORDER BY p.ID;

-- a new album (Event_Photo_ID 0) or an update, for the classes and divisions of ClassDivDetails ([{Class_ID, Div_ID}]);
-- its photos follow through UploadEventPhotos.aspx
-- action: App_InsertUpdateEventPhotoDetails
UPDATE photo_album SET Event_Id = :Event_Id, Event_Title = :Event_Title, EventDate = :EventDate, Event_Desc = :Event_Desc
WHERE Event_Photo_ID = :Event_Photo_ID;
INSERT INTO photo_album (Event_Id, School_Id, Event_Title, EventDate, Year_ID, Class_Id, Div_Id, Event_Desc, UserId)
  SELECT :Event_Id, :School_Id, :Event_Title, COALESCE(CAST(CAST(NULLIF(:EventDate, '') AS TIMESTAMP) AS DATE), CURRENT_DATE), :Year_ID, 0, 0, :Event_Desc, :UserId
  WHERE NOT EXISTS (SELECT 1 FROM photo_album WHERE Event_Photo_ID = :Event_Photo_ID);
DELETE FROM album_target WHERE Event_Photo_ID = COALESCE(NULLIF(CAST(NULLIF(:Event_Photo_ID, '') AS INT), 0), CAST(NULLIF(:LastId, '') AS INT));
-- each: ClassDivDetails
INSERT INTO album_target (Event_Photo_ID, Class_Id, Div_Id)
  VALUES (COALESCE(NULLIF(CAST(NULLIF(:Event_Photo_ID, '') AS INT), 0), CAST(NULLIF(:LastId, '') AS INT)), :Class_ID, COALESCE(:Div_ID, 0));
SELECT Event_Photo_ID, 'Saved Successfully' AS msg FROM photo_album
WHERE Event_Photo_ID = COALESCE(NULLIF(CAST(NULLIF(:Event_Photo_ID, '') AS INT), 0), CAST(NULLIF(:LastId, '') AS INT));

-- ============================================================ documents

-- action: App_GetAllDailyActivityCatMasterById, App_GetAllDailyActivityCatMasterBySchoolId
SELECT Cat_ID, Category, ParentID, IsActive, IsDelete, UnixTS, date_added, date_added AS NewDate FROM doc_category
WHERE CAST(School_Id AS VARCHAR) = :SchoolID AND NOT IsDelete ORDER BY Cat_ID;

-- action: GetWorkSheetDocDetByCatIDAndClassIDAndDivId
SELECT d.WorksheetID, d.Cat_ID, d.ClassID, d.DivisionId, d.FileName, d.IsActive, d.IsDelete, d.Date_Added, d.DocPath, d.isPrintShare,
  d.Description
FROM document d WHERE d.Cat_ID = :CatID AND NOT d.IsDelete AND d.StudentId IS NULL
  AND (d.ClassID = 0 OR NULLIF(:ClassID, '') IS NULL OR CAST(d.ClassID AS VARCHAR) = :ClassID)
  AND (d.DivisionId = 0 OR NULLIF(:DivisionId, '') IS NULL OR CAST(d.DivisionId AS VARCHAR) = :DivisionId)
ORDER BY d.Date_Added DESC;

-- fee receipts of a student (negative WorksheetID) and the folder's files
-- action: GeFeesReceiptsDocDetByStudentId
SELECT d.WorksheetID, d.Cat_ID, d.ClassID, d.FileName, d.IsActive, d.IsDelete, d.Date_Added, d.DocPath, d.isPrintShare, d.Description
FROM document d LEFT JOIN users u ON u.RefId = d.StudentId AND u.UserType = 'Student'
WHERE d.Cat_ID = :CatID AND NOT d.IsDelete
  AND (d.StudentId IS NULL OR CAST(d.StudentId AS VARCHAR) = :StudentId OR CAST(u.UserId AS VARCHAR) = :StudentId)
ORDER BY d.Date_Added DESC;

-- action: App_GetWorkSheetDocDetByCatIDAndClassIDAndDivId, GetWorkSheetDocDetById
SELECT d.WorksheetID, d.Cat_ID, d.ClassID, d.DivisionId, d.FileName, d.IsActive, d.IsDelete, d.Date_Added, d.DocPath, d.isPrintShare,
  d.Description
FROM document d WHERE NOT d.IsDelete AND d.StudentId IS NULL
  AND (NULLIF(:CatID, '') IS NULL OR CAST(d.Cat_ID AS VARCHAR) = :CatID)
  AND (NULLIF(:WorksheetID, '') IS NULL OR CAST(d.WorksheetID AS VARCHAR) = :WorksheetID)
ORDER BY d.Date_Added DESC;

-- one row per class and division of ClassDivDetails; the file follows through UploadDocument.aspx
-- action: App_InsertUpdateWorksheetDocument
-- each: ClassDivDetails
INSERT INTO document (Cat_ID, School_Id, ClassID, DivisionId, Faculty_Id, FileName, Description, isPrintShare, RequestId)
  VALUES (:CatId, :School_Id, :ClassID, :DivisionId, :Faculty_Id, :FileName, :Description,
    COALESCE(:isPrintShare, 'true') IN ('true', '1'), :RequestId);
UPDATE document SET DocPath = '_PublicData/Documents/' || School_Id || '/' || WorksheetID || '/' || FileName WHERE RequestId = :RequestId;
SELECT WorksheetID, 'Saved Successfully' AS msg FROM document WHERE RequestId = :RequestId ORDER BY WorksheetID;

-- ============================================================ fees and vendors

-- action: GetAdmissionFeesStructureById
SELECT y.Year_Id, CAST(NULLIF(:CategoryID, '') AS INT) AS Fees_CategoryID, SUM(t.Fees) AS TotalFees
FROM academic_year y LEFT JOIN fees_term t ON t.Year_Id = y.Year_Id AND CAST(t.Fees_CategoryID AS VARCHAR) = :CategoryID
WHERE CAST(y.Year_Id AS VARCHAR) = :YearID GROUP BY y.Year_Id;

-- what a student paid, term by term
-- action: GetFeesCollectionReportByStudentId
SELECT p.Id, p.Date, t.Term, p.ActualFees, p.PaidFees, p.PaidFees AS CollectedFees, p.ActualFees - p.PaidFees AS pending_fess, p.receiptNo
FROM fees_payment p JOIN fees_term t ON t.TermId = p.TermId
WHERE CAST(p.Student_Id AS VARCHAR) = :Student_ID AND (NULLIF(:Year_Id, '') IS NULL OR CAST(p.Year_Id AS VARCHAR) = :Year_Id)
ORDER BY p.Date;

-- what is still to pay: each term of the student's category not paid in full
-- action: GetFeesPayDetails
SELECT t.TermId AS FeesPayId, t.Fees_CategoryID AS FeesCategoryId, t.Particular, t.Duedate, t.TermInterval,
  t.Fees - COALESCE((SELECT SUM(p.PaidFees) FROM fees_payment p WHERE p.Student_Id = s.Student_Id AND p.TermId = t.TermId), 0) AS Fees,
  '{base}files/payment.html?term=' || t.TermId || '&student=' || s.Student_Id AS PaymentUrl
FROM student s JOIN fees_term t ON t.Fees_CategoryID = s.Fees_CategoryID AND t.Year_Id = COALESCE(CAST(NULLIF(:YearId, '') AS INT), s.Year_Id)
WHERE s.Student_Id = :StudentId
  AND t.Fees > COALESCE((SELECT SUM(p.PaidFees) FROM fees_payment p WHERE p.Student_Id = s.Student_Id AND p.TermId = t.TermId), 0)
ORDER BY t.Duedate;

-- the items of a term, named as GetFeesPayDetails gives it: its TermInterval (sent as TermId), fees category, year and school
-- action: GetFeesItemTermwise_New
SELECT i.FeesItemId, i.FeesItem, i.Fees, i.FeesMale, i.TermId AS termId, t.Particular,
  '{base}files/payment.html?term=' || t.TermId AS ReceiptLink
FROM fees_item i JOIN fees_term t ON t.TermId = i.TermId
WHERE t.TermInterval = :TermId AND CAST(t.Fees_CategoryID AS VARCHAR) = :FeesCategoryId
  AND CAST(t.Year_Id AS VARCHAR) = :YearId AND CAST(t.School_Id AS VARCHAR) = :SchoolId ORDER BY i.FeesItemId;

-- the items of one payment
-- action: GetFeesCollectionItemByFeesDetailsId
SELECT i.FeesItemId, i.FeesItem, i.Fees, i.FeesMale, i.TermId AS termId, t.Particular, p.ReceiptLink
FROM fees_payment p JOIN fees_term t ON t.TermId = p.TermId JOIN fees_item i ON i.TermId = t.TermId
WHERE p.Id = :FeesDetailsId ORDER BY i.FeesItemId;

-- action: GetStudentFeesDetailsByStudentId
SELECT p.Id, p.Date AS CreatedDate, t.Term, t.TermInterval AS DurationType, p.ActualFees, p.PaidFees,
  CASE WHEN p.PaidFees >= p.ActualFees THEN 1 ELSE 0 END AS IsPaid, p.ReceiptLink AS PaymentUrl, p.receiptNo
FROM fees_payment p JOIN fees_term t ON t.TermId = p.TermId WHERE CAST(p.Student_Id AS VARCHAR) = :Student_Id ORDER BY p.Date;

-- action: GetFeesCollectionReportByClass
SELECT c.Class, d.Division AS division, COALESCE(SUM(p.PaidFees), 0) AS PaidFees,
  SUM(COALESCE(SUM(p.PaidFees), 0)) OVER () AS TotalPaidFees
FROM division d JOIN class c ON c.Class_Id = d.Class_Id LEFT JOIN student s ON s.Div_Id = d.Div_Id
  LEFT JOIN fees_payment p ON p.Student_Id = s.Student_Id
WHERE CAST(c.School_Id AS VARCHAR) = :SchoolId AND (NULLIF(:ClassId, '') IS NULL OR :ClassId = '0' OR CAST(c.Class_Id AS VARCHAR) = :ClassId)
GROUP BY c.Class_Id, c.Class, d.Div_Id, d.Division ORDER BY c.Class_Id, d.Div_Id;

-- action: GetFeesPayDetailsClasswise
SELECT x.Class AS class, x.Division AS division, SUM(x.Pending) AS Pending, SUM(SUM(x.Pending)) OVER () AS TotalPending
FROM (SELECT c.Class_Id, c.Class, d.Div_Id, d.Division, t.Fees - COALESCE((SELECT SUM(p.PaidFees) FROM fees_payment p
        WHERE p.Student_Id = s.Student_Id AND p.TermId = t.TermId), 0) AS Pending
      FROM division d JOIN class c ON c.Class_Id = d.Class_Id JOIN student s ON s.Div_Id = d.Div_Id
        JOIN fees_term t ON t.Fees_CategoryID = s.Fees_CategoryID AND t.Year_Id = s.Year_Id
      WHERE CAST(c.School_Id AS VARCHAR) = :SchoolId AND (NULLIF(:ClassId, '') IS NULL OR :ClassId = '0' OR CAST(c.Class_Id AS VARCHAR) = :ClassId)) x
GROUP BY x.Class_Id, x.Class, x.Div_Id, x.Division ORDER BY x.Class_Id, x.Div_Id;

-- action: GetVendorMasterBySchoolId
SELECT VendorID, VendorName, SchoolID FROM vendor WHERE SchoolID = COALESCE(CAST(NULLIF(:School_Id, '') AS INT), CAST(NULLIF(:SchoolID, '') AS INT)) ORDER BY VendorID;

-- action: GetVendorPaymentBySchoolIdAndVendorId
SELECT p.Id, p.VendorID, v.VendorName, p.Payment_Date, p.Amount, p.IsActive, p.IsApproved, p.IsDelete, p.SchoolID
FROM vendor_payment p JOIN vendor v ON v.VendorID = p.VendorID
WHERE p.SchoolID = :SchoolID AND (NULLIF(:VendorID, '') IS NULL OR :VendorID = '0' OR CAST(p.VendorID AS VARCHAR) = :VendorID)
ORDER BY p.Payment_Date;

-- ============================================================ transport and tracking

-- action: GetBusMasterBySchoolId
SELECT b.Bus_ID, b.BusNumber, b.NumberPlateOfBus, b.NoOfSeats, b.Description, b.IsActive, b.IsDelete, b.SchoolId, sc.School_Name
FROM bus b JOIN school sc ON sc.School_Id = b.SchoolId WHERE b.SchoolId = :School_Id ORDER BY b.Bus_ID;

-- ParentId is the route id the app sends when a trip starts
-- action: GetBusRouteMasterBySchoolId, GetBusRouteMasterByParentId
SELECT r.BusNumberId, r.BusNumberId AS ParentId, b.BusNumber, b.Bus_ID AS BusNumberPlateId, b.NumberPlateOfBus, r.BusWay, r.Conductor,
  r.ConductorId, d.FName || ' ' || d.LName AS Driver, r.DriverId, r.FromDate, r.ToDate, r.SchoolId, sc.School_Name, r.IsActive
FROM bus_route r JOIN bus b ON b.Bus_ID = r.Bus_ID JOIN driver d ON d.DriverId = r.DriverId JOIN school sc ON sc.School_Id = r.SchoolId
WHERE (NULLIF(:School_Id, '') IS NULL OR CAST(r.SchoolId AS VARCHAR) = :School_Id)
  AND (NULLIF(:ParentId, '') IS NULL OR CAST(r.BusNumberId AS VARCHAR) = :ParentId)
ORDER BY r.BusNumberId;

-- TripType S starts a trip, E ends trip TripId; Table1 tells the app the trip and whether it runs
-- action: App_InsertStartTripDetails
INSERT INTO trip (School_Id, BusId, DriverId, RouteId, TripType, isStart, Location, IMEI)
  SELECT :School_Id, :BusId, :DriverId, :RouteId, :Type, 1, :Location, :IMEI WHERE :TripType = 'S';
UPDATE trip SET isStart = 0, EndTime = LOCALTIMESTAMP, Location = :Location WHERE TripId = :TripId AND :TripType = 'E';
SELECT CASE WHEN :TripType = 'S' THEN 'Trip Started' ELSE 'Trip Ended' END AS msg;
SELECT TripId, isStart, TimeInterval FROM trip
WHERE TripId = CASE WHEN :TripType = 'S' THEN CAST(NULLIF(:LastId, '') AS INT) ELSE CAST(NULLIF(:TripId, '') AS INT) END;

-- the driver's points (Location = JSON array of {Lat, Lng}) go to the driver's running trip
-- action: App_InsertBusLocationDetails
-- each: Location
INSERT INTO location_point (UserId, UserType, TripId, Lat, Lng, IMEI, isGPSOn)
  SELECT d.UserId, 'Driver', (SELECT MAX(t.TripId) FROM trip t WHERE t.DriverId = d.DriverId AND t.isStart = 1), :Lat, :Lng, :IMEI, '1'
  FROM driver d WHERE d.DriverId = :DriverId OR d.UserId = :DriverId;
SELECT 'Inserted' AS msg, COUNT(*) AS TotalRows FROM location_point l JOIN driver d ON d.UserId = l.UserId WHERE d.DriverId = :DriverId OR d.UserId = :DriverId;

-- the last point of the latest trip of the student's bus
-- action: GetBusLocationByStudentId
SELECT l.Lat, l.Lng, sc.School_Lat, sc.School_Lng, t.TripId, t.isStart, l.Date_Added
FROM student s JOIN school sc ON sc.School_Id = s.School_Id JOIN trip t ON t.BusId = s.Bus_ID
  JOIN location_point l ON l.TripId = t.TripId
WHERE s.Student_Id = :Student_Id OR s.UserId = :Student_Id ORDER BY t.TripId DESC, l.Date_Added DESC FETCH FIRST 1 ROWS ONLY;
-- else
SELECT sc.School_Lat AS Lat, sc.School_Lng AS Lng, sc.School_Lat, sc.School_Lng FROM student s JOIN school sc ON sc.School_Id = s.School_Id
WHERE s.Student_Id = :Student_Id OR s.UserId = :Student_Id;

-- points a phone stored while offline (Location = JSON array of {Lat, Lng, unixTS, IMEI})
-- action: App_InsertStudTrackingDetails_Offline, App_InsertStudTrackingDetails, App_InsertStudentLocationDetails, App_InsertStartStudTrackingDetails
-- each: Location
INSERT INTO location_point (UserId, UserType, Lat, Lng, IMEI, isGPSOn, Date_Added)
  VALUES (:UserId, 'Student', :Lat, :Lng, COALESCE(CAST(:IMEI AS VARCHAR), CAST(:TrackedIMEI AS VARCHAR)), :isGPSOn,
    CASE WHEN NULLIF(:unixTS, '') IS NULL THEN LOCALTIMESTAMP ELSE DATEADD(MILLISECOND, CAST(NULLIF(:unixTS, '') AS BIGINT), TIMESTAMP '1970-01-01 00:00:00') END);
INSERT INTO location_point (UserId, UserType, Lat, Lng, IMEI, isGPSOn)
  SELECT :UserId, 'Student', :Lat, :Lng, COALESCE(CAST(:IMEI AS VARCHAR), CAST(:TrackedIMEI AS VARCHAR)), :isGPSOn WHERE NULLIF(:Lat, '') IS NOT NULL AND NULLIF(:Location, '') IS NULL;
SELECT '0' AS IsStopTracking, s.Student_Id AS studentId, 'Inserted' AS msg FROM student s WHERE s.Student_Id = :UserId OR s.UserId = :UserId;
-- else
SELECT '0' AS IsStopTracking, CAST(NULLIF(:UserId, '') AS INT) AS studentId, 'Inserted' AS msg;

-- action: GetLocationReport
SELECT l.Lat AS lat, l.Lng AS lng, p.Name AS student_Name, l.Date_Added, l.TrackId
FROM location_point l JOIN person p ON p.UserId = l.UserId
WHERE (CAST(p.UserId AS VARCHAR) = :UserId OR CAST(p.RefId AS VARCHAR) = :UserId) AND (NULLIF(:IMEI, '') IS NULL OR l.IMEI = :IMEI)
  AND (NULLIF(:FromDate, '') IS NULL OR l.Date_Added >= CAST(NULLIF(:FromDate, '') AS TIMESTAMP))
  AND (NULLIF(:ToDate, '') IS NULL OR l.Date_Added < DATEADD(DAY, 1, CAST(NULLIF(:ToDate, '') AS TIMESTAMP)))
ORDER BY l.Date_Added DESC FETCH FIRST 1 ROWS ONLY;

-- action: GetLocationReportByUserId
SELECT l.Lat AS lat, l.Lng AS lng, p.Name AS student_Name, l.TrackId, ROW_NUMBER() OVER (ORDER BY l.Date_Added) AS "RowNum", p.MobileNo,
  l.Date_Added, l.IMEI
FROM location_point l JOIN person p ON p.UserId = l.UserId
WHERE CAST(p.UserId AS VARCHAR) = :UserId OR CAST(p.RefId AS VARCHAR) = :UserId ORDER BY l.Date_Added;

-- ============================================================ live streaming

-- action: App_GetLiveStreamingEvents
-- EventDate with the start time as the app's list reads it, e.g. "Dec 05, 2026 05:00:00 PM"
SELECT l.Event_Id, l.EventName, FORMATDATETIME(l.EventDate + CAST(l.StartTime AS TIME), 'MMM dd, yyyy hh:mm:ss a', 'en') AS EventDate,
  l.StartTime, l.DateAdded, l.Status, l.FilePath, l.CreatedBy, l.RoomId,
  l.EventName AS Event_Name, l.EventName AS Event_Decription, TRUE AS IsActive, FALSE AS IsDelete, l.School_Id
FROM live_event l JOIN users u ON (CAST(u.UserId AS VARCHAR) = :UserId OR CAST(u.RefId AS VARCHAR) = :UserId) AND u.School_Id = l.School_Id
  LEFT JOIN student s ON s.Student_Id = u.RefId AND u.UserType = 'Student'
WHERE s.Student_Id IS NULL OR (',' || l.ClassIds || ',' LIKE '%,' || s.Class_Id || ',%' AND ',' || l.DivIds || ',' LIKE '%,' || s.Div_Id || ',%')
ORDER BY l.EventDate;

-- action: App_GetLiveStreamingEventDetailsById
SELECT Event_Id, EventName, EventDate, StartTime, DateAdded, Status, FilePath, CreatedBy, RoomId FROM live_event WHERE Event_Id = :Id;

-- action: GetAllEventsForLiveStreamingBySchoolId
SELECT Event_Id, EventName AS Event_Name, EventName AS Event_Decription, TRUE AS IsActive, FALSE AS IsDelete, School_Id FROM live_event
WHERE CAST(School_Id AS VARCHAR) = COALESCE(CAST(:School_Id AS VARCHAR), CAST(:SchoolId AS VARCHAR));

-- action: App_InsertLiveStreamingEvents
INSERT INTO live_event (School_Id, EventName, EventDate, StartTime, CreatedBy, ClassIds, DivIds, DeptIds, SendType)
  VALUES (:School_Id, :EventName, :EventDate, :EventTime, :CreatedBy, :ClassIds, :DivIds, :DeptIds, :SendType);
UPDATE live_event SET RoomId = 5000 + Event_Id WHERE Event_Id = :LastId;
SELECT Event_Id, RoomId, 'Event Created Successfully' AS msg FROM live_event WHERE Event_Id = :LastId;

-- action: GetCameraIpDetailsForLiveStreaming
SELECT c.Camera, c.ClassroomName, c.CameraUrl, c.DefaultTime, c.LeftTime, 'Success' AS msg
FROM camera c JOIN student s ON s.Div_Id = c.Div_Id WHERE s.Student_Id = :Student_Id OR s.UserId = :Student_Id ORDER BY c.Id;
-- else
SELECT 'No camera is set up for this class' AS msg;

-- ============================================================ discussion

-- action: GetDiscussGroupMasterByUserId
SELECT g.GroupID, g.GroupName, g.Description, g.SchoolID, g.IsDelete, g.IsActive, g.CreatedDate
FROM discussion_group g JOIN group_member m ON m.GroupID = g.GroupID JOIN users u ON u.UserId = m.UserId
WHERE (CAST(u.UserId AS VARCHAR) = :UserId OR CAST(u.RefId AS VARCHAR) = :UserId) AND NOT g.IsDelete ORDER BY g.GroupID;

-- action: GetDiscussPostDetByGroupId
SELECT ID, GroupID, Title, Description, COALESCE(Attachment, '') AS Attachment, PostDate, PostedBy, UserType, IsDelete, IsActive
FROM discussion_post WHERE GroupID = :GroupID AND NOT IsDelete ORDER BY PostDate DESC;

-- action: GetDiscussCommentsByPostId
SELECT c.ID, c.PostID, c.PostedBy, c.UserType, c.Comment, c.CommentDate, c.IsDelete, c.IsActive, COALESCE(p.Name, '') AS PostedByName
FROM discussion_comment c LEFT JOIN person p ON p.UserId = c.PostedBy WHERE c.PostID = :PostId AND NOT c.IsDelete ORDER BY c.CommentDate;

-- action: InsertDiscussCommentsApk
INSERT INTO discussion_comment (PostID, GroupID, SchoolID, PostedBy, UserType, Comment, IsDelete, IsActive)
  VALUES (:PostID, :GroupID, :SchoolID, :PostedBy, :UserType, :Comment, COALESCE(:IsDelete, 'false') IN ('true', '1'),
    COALESCE(:IsActive, 'true') IN ('true', '1'));
SELECT ID, PostID, 'Comment Added' AS msg FROM discussion_comment WHERE ID = :LastId;

-- ============================================================ other

-- action: InsertHarassmentComplaints
INSERT INTO complaint (NameOfHarasser, Title, WhenIncidentOccur, WhereIncidentOccur, WitneesInformation, TypeOfCommittee, UserId, UserType)
  VALUES (:NameOfHarasser, :Title, :WhenIncidentOccur, :WhereIncidentOccur, :WitneesInformation, :TypeOfCommittee, :UserId, :UserType);
SELECT Id, 'Complaint Registered Successfully' AS msg FROM complaint WHERE Id = :LastId;

-- a banner by id, or (BannerId 0 or empty) the newest one still running
-- action: GetAdvertisementBannerById
SELECT BannerId, Url, Path, FileName, NewFilename, NoOfSeconds, DateAdded FROM banner
WHERE IsActive AND ExpiryDate >= CURRENT_DATE AND (COALESCE(NULLIF(:BannerId, ''), '0') = '0' OR CAST(BannerId AS VARCHAR) = :BannerId)
ORDER BY DateAdded DESC FETCH FIRST 1 ROWS ONLY;

-- ============================================================ uploads (run by SchoolServer for each file saved; :Folder is where it is)

-- action: UploadDocument.aspx
UPDATE document SET DocPath = :Folder || :FileName, FileName = :FileName WHERE WorksheetID = :WorkSheetId;

-- action: UploadStudentPhoto.aspx
UPDATE student SET ImagePath = :Folder || :FileName WHERE Student_Id = :Student_Id OR UserId = :Student_Id;

-- action: UploadEmployeePhoto.aspx
UPDATE employee SET ImagePath = :Folder || :FileName WHERE Emp_Id = :Emp_Id OR UserId = :Emp_Id;

-- action: UploadEventPhotos.aspx
INSERT INTO photo (Event_PhotoID, FilePath, FileName, DocPath, originalPath) VALUES (:uplid, :Folder, :FileName, :Folder || :FileName, :Folder || :FileName);

-- action: Uploader2.aspx
UPDATE lecture_taken SET Path = :Folder, Thumb_Path = :Folder WHERE LectureTakenId = :uplid;

-- action: UploadAttachment.aspx, UploadAttachment_MultipleDocuments.aspx
UPDATE notification SET News_Path = :Folder, News_ThumbPath = :Folder, IsAttachment = TRUE,
  News_FileNames = CASE WHEN COALESCE(News_FileNames, '') = '' THEN :FileName ELSE News_FileNames || ',' || :FileName END
WHERE Notification_Id = :Notification_Id;
