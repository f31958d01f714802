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
  u.TokenKey
FROM users u JOIN student s ON s.Student_Id = u.RefId JOIN school sc ON sc.School_Id = s.School_Id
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
  m.Lecture_Plan, sc.IsCollege, m.IsShowGroupName, sc.Section_Id, u.TokenKey
FROM users u JOIN employee e ON e.Emp_Id = u.RefId JOIN school sc ON sc.School_Id = e.School_Id
  JOIN academic_year y ON y.School_Id = sc.School_Id AND y.Active_Year = 'Yes' JOIN admin_menu m ON m.School_Id = sc.School_Id
WHERE u.UserType = 'Admin' AND u.UserName = :Username AND u.Password = :Password
  AND (sc.School_Code = :SchoolCode OR CAST(sc.School_Id AS VARCHAR) = :SchoolCode);
-- else
SELECT 'Invalid User Name or Password' AS msg;
