-- Seed data of the school server stand-in (stubs/schoolserver): one school, loaded into an in-memory H2
-- database at start. Logins: student1 / pass123, student2 / pass123, teacher1 / pass123,
-- teacher2 / pass123, driver1 / pass123, admin / admin123; school code 1001.

CREATE TABLE school (
  School_Id INT PRIMARY KEY, School_Code VARCHAR(20), School_Name VARCHAR(200), School_Name1 VARCHAR(200),
  SchoolLogo VARCHAR(200), SchoolLogoBig VARCHAR(200), AndroidAppLogo VARCHAR(200), Website VARCHAR(200),
  School_Lat VARCHAR(20), School_Lng VARCHAR(20), IsCollege INT, TrackingIntervalTime BIGINT, TwoStep_Verify INT,
  StudTracking INT, StudEditProfile INT, ShowExtraContactNosinStudentApp INT, IsAllowTeacherToDeleteNotification BOOLEAN,
  AboutSchoolData VARCHAR(1000), AboutSocietyData VARCHAR(1000), HomeUrl VARCHAR(200), feedback_form_url VARCHAR(200),
  IpWebCamUrl VARCHAR(200), force_update_app_version VARCHAR(20), SchoolGroup_Name VARCHAR(200), Section_Id INT);
INSERT INTO school VALUES (1, '1001', 'Green Valley School', 'Green Valley', 'files/logo.png', 'files/logo.png',
  'files/logo.png', 'http://127.0.0.1:8765/', '18.5204', '73.8567', 0, 60000, 0, 1, 1, 1, TRUE,
  'Green Valley School was founded in 1990.', 'Run by the Green Valley Education Society.', 'http://127.0.0.1:8765/index.html',
  'http://127.0.0.1:8765/feedback.html', 'http://127.0.0.1:8765/webcam.html', '1.0', 'Green Valley Group', 1);

CREATE TABLE academic_year (Year_Id INT PRIMARY KEY, School_Id INT, Year_Name VARCHAR(20), Active_Year VARCHAR(5), StartDate DATE, EndDate DATE);
INSERT INTO academic_year VALUES (1, 1, '2025-2026', 'No', DATE '2025-06-01', DATE '2026-04-30'),
  (2, 1, '2026-2027', 'Yes', DATE '2026-06-01', DATE '2027-04-30');

CREATE TABLE discipline (Discipline_Id INT PRIMARY KEY, SchoolID INT, Discipline VARCHAR(100), IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO discipline (Discipline_Id, SchoolID, Discipline) VALUES (1, 1, 'Primary'), (2, 1, 'Secondary');

CREATE TABLE class (Class_Id INT PRIMARY KEY, School_Id INT, Class VARCHAR(50), Remarks VARCHAR(100), DisciplineId INT,
  IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO class (Class_Id, School_Id, Class, Remarks, DisciplineId) VALUES (1, 1, 'Std I', 'First standard', 1),
  (2, 1, 'Std II', 'Second standard', 1), (3, 1, 'Std VIII', 'Eighth standard', 2);

CREATE TABLE division (Div_Id INT PRIMARY KEY, Class_Id INT, Division VARCHAR(20), isVirtual INT DEFAULT 0,
  IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO division (Div_Id, Class_Id, Division) VALUES (1, 1, 'A'), (2, 1, 'B'), (3, 2, 'A'), (4, 3, 'A');

CREATE TABLE subject (Subject_Id INT PRIMARY KEY, School_Id INT, Class_Id INT, DivId INT, Year_Id INT, Subject VARCHAR(100),
  OptionalSubject BOOLEAN DEFAULT FALSE, EnteredMarks INT DEFAULT 0, IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE,
  LectureNosData VARCHAR(1000) DEFAULT '[{"Day":"Monday","TotalLectures":6},{"Day":"Tuesday","TotalLectures":6},{"Day":"Wednesday","TotalLectures":6},{"Day":"Thursday","TotalLectures":6},{"Day":"Friday","TotalLectures":6},{"Day":"Saturday","TotalLectures":4},{"Day":"Sunday","TotalLectures":0}]');
INSERT INTO subject (Subject_Id, School_Id, Class_Id, DivId, Year_Id, Subject) VALUES
  (1, 1, 1, 1, 2, 'English'), (2, 1, 1, 1, 2, 'Mathematics'), (3, 1, 1, 2, 2, 'English'), (4, 1, 1, 2, 2, 'Mathematics'),
  (5, 1, 2, 3, 2, 'English'), (6, 1, 3, 4, 2, 'Science');

CREATE TABLE department (Dept_Id INT PRIMARY KEY, School_Id INT, Department VARCHAR(100), Description VARCHAR(200),
  IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO department (Dept_Id, School_Id, Department, Description) VALUES (1, 1, 'Teaching', 'Teaching staff'),
  (2, 1, 'Transport', 'Buses and drivers'), (3, 1, 'Office', 'Administration');

-- every login; RefId is the Student_Id / Emp_Id / DriverId / AdminId of the user
CREATE TABLE users (UserId INT PRIMARY KEY, School_Id INT, UserType VARCHAR(10), UserName VARCHAR(50), Password VARCHAR(50),
  RefId INT, TokenKey VARCHAR(64), UniqueCode VARCHAR(20), IsActive BOOLEAN DEFAULT TRUE);
INSERT INTO users VALUES (101, 1, 'Student', 'student1', 'pass123', 101, 'tok-101', 'GV101', TRUE),
  (102, 1, 'Student', 'student2', 'pass123', 102, 'tok-102', 'GV102', TRUE),
  (103, 1, 'Student', 'student3', 'pass123', 103, 'tok-103', 'GV103', TRUE),
  (11, 1, 'Faculty', 'teacher1', 'pass123', 201, 'tok-11', 'GVF11', TRUE),
  (12, 1, 'Faculty', 'teacher2', 'pass123', 202, 'tok-12', 'GVF12', TRUE),
  (21, 1, 'Driver', 'driver1', 'pass123', 301, 'tok-21', 'GVD21', TRUE),
  (31, 1, 'Admin', 'admin', 'admin123', 401, 'tok-31', 'GVA31', TRUE);

CREATE TABLE student (Student_Id INT PRIMARY KEY, UserId INT, School_Id INT, Class_Id INT, Div_Id INT, Year_Id INT, RollNo INT,
  Student_Name VARCHAR(100), FName VARCHAR(50), MName VARCHAR(50), LName VARCHAR(50), Gender VARCHAR(10), dob DATE,
  Nationality VARCHAR(30), Present_Address VARCHAR(200), Present_City VARCHAR(50), Present_Pin VARCHAR(10), Present_State VARCHAR(50),
  Present_Country VARCHAR(50), Permanent_Address VARCHAR(200), Permanent_City VARCHAR(50), Permanent_Pin VARCHAR(10),
  Permanent_State VARCHAR(50), Permanent_Country VARCHAR(50), Father_Name VARCHAR(100), Father_Occupation VARCHAR(50),
  Father_Mobile VARCHAR(15), Mother_Name VARCHAR(100), Mother_Occupation VARCHAR(50), Mother_Mobile VARCHAR(15),
  ImagePath VARCHAR(200), ContactNo1 VARCHAR(15), ContactNo2 VARCHAR(15), UDISED_NO VARCHAR(20), Reg_No VARCHAR(20),
  Admission_Dt DATE, Fees_CategoryID INT, Blood_Group VARCHAR(5), Email VARCHAR(100), Bus_ID INT,
  IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO student VALUES
  (101, 101, 1, 1, 1, 2, 1, 'Aarav Patil', 'Aarav', 'Sunil', 'Patil', 'Male', DATE '2019-04-12', 'Indian', '12 Lake Road', 'Pune',
   '411001', 'Maharashtra', 'India', '12 Lake Road', 'Pune', '411001', 'Maharashtra', 'India', 'Sunil Patil', 'Engineer',
   '9800000101', 'Meera Patil', 'Doctor', '9800000201', 'files/student.png', '9800000101', '9800000201', 'UD101', 'R101',
   DATE '2025-06-05', 1, 'B+', 'aarav.parent@example.org', 1, TRUE, FALSE),
  (102, 102, 1, 1, 1, 2, 2, 'Diya Shah', 'Diya', 'Raj', 'Shah', 'Female', DATE '2019-08-30', 'Indian', '4 Hill Street', 'Pune',
   '411002', 'Maharashtra', 'India', '4 Hill Street', 'Pune', '411002', 'Maharashtra', 'India', 'Raj Shah', 'Trader',
   '9800000102', 'Nisha Shah', 'Teacher', '9800000202', 'files/student.png', '9800000102', '9800000202', 'UD102', 'R102',
   DATE '2026-06-03', 1, 'O+', 'diya.parent@example.org', 1, TRUE, FALSE),
  (103, 103, 1, 1, 2, 2, 1, 'Kabir Khan', 'Kabir', 'Imran', 'Khan', 'Male', DATE '2019-01-20', 'Indian', '9 River Lane', 'Pune',
   '411003', 'Maharashtra', 'India', '9 River Lane', 'Pune', '411003', 'Maharashtra', 'India', 'Imran Khan', 'Pilot',
   '9800000103', 'Sara Khan', 'Architect', '9800000203', 'files/student.png', '9800000103', '9800000203', 'UD103', 'R103',
   DATE '2026-06-04', 2, 'A+', 'kabir.parent@example.org', 1, TRUE, FALSE);

CREATE TABLE employee (Emp_Id INT PRIMARY KEY, UserId INT, School_Id INT, Dept_Id INT, Role_Id INT, Role_Name VARCHAR(50),
  DisciplineId INT, Emp_Type VARCHAR(20), Emp_Name VARCHAR(100), FName VARCHAR(50), MName VARCHAR(50), LName VARCHAR(50),
  Gender VARCHAR(10), dob DATE, Marital_Status VARCHAR(20), Joining_Dt DATE, Present_Address VARCHAR(200), Present_City VARCHAR(50),
  Present_State VARCHAR(50), Present_Country VARCHAR(50), Present_Pin INT, Present_Tel BIGINT, Present_Mobile BIGINT,
  Permanent_Address VARCHAR(200), Permanent_City VARCHAR(50), Permanent_State VARCHAR(50), Permanent_Country VARCHAR(50),
  Permanent_Pin INT, Email VARCHAR(100), EmailPassword VARCHAR(50), Nationality VARCHAR(30), Designation VARCHAR(50),
  PAN VARCHAR(20), ImagePath VARCHAR(200), Class_Id INT, Div_Id INT, IsFaculty BOOLEAN DEFAULT TRUE,
  IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE, IsActiveUser INT DEFAULT 1);
INSERT INTO employee VALUES
  (201, 11, 1, 1, 2, 'Teacher', 1, 'Teaching', 'Anita Desai', 'Anita', 'R', 'Desai', 'Female', DATE '1985-02-10', 'Married',
   DATE '2012-06-01', '22 College Road', 'Pune', 'Maharashtra', 'India', 411004, 2024000001, 9811000201, '22 College Road', 'Pune',
   'Maharashtra', 'India', 411004, 'anita.desai@example.org', '', 'Indian', 'Class Teacher', 'ABCDE1234F', 'files/teacher.png',
   1, 1, TRUE, TRUE, FALSE, 1),
  (202, 12, 1, 1, 2, 'Teacher', 2, 'Teaching', 'Vikram Rao', 'Vikram', 'S', 'Rao', 'Male', DATE '1980-11-23', 'Married',
   DATE '2010-06-01', '7 Park Avenue', 'Pune', 'Maharashtra', 'India', 411005, 2024000002, 9811000202, '7 Park Avenue', 'Pune',
   'Maharashtra', 'India', 411005, 'vikram.rao@example.org', '', 'Indian', 'Science Teacher', 'BCDEF2345G', 'files/teacher.png',
   3, 4, TRUE, TRUE, FALSE, 1),
  (401, 31, 1, 3, 1, 'Admin', 1, 'Office', 'Suresh Kulkarni', 'Suresh', 'M', 'Kulkarni', 'Male', DATE '1975-05-05', 'Married',
   DATE '2005-06-01', '1 School Road', 'Pune', 'Maharashtra', 'India', 411001, 2024000003, 9811000401, '1 School Road', 'Pune',
   'Maharashtra', 'India', 411001, 'principal@example.org', '', 'Indian', 'Principal', 'CDEFG3456H', 'files/teacher.png',
   0, 0, FALSE, TRUE, FALSE, 1);

-- which classes, divisions and subjects a faculty member teaches (Emp_Id filters)
CREATE TABLE teaches (Emp_Id INT, Class_Id INT, Div_Id INT, Subject_Id INT);
INSERT INTO teaches VALUES (201, 1, 1, 1), (201, 1, 1, 2), (201, 1, 2, 3), (201, 1, 2, 4), (202, 2, 3, 5), (202, 3, 4, 6);

CREATE TABLE driver (DriverId INT PRIMARY KEY, UserId INT, School_Id INT, FName VARCHAR(50), MName VARCHAR(50), LName VARCHAR(50),
  Gender VARCHAR(10), Nationality VARCHAR(30), Marital_Status VARCHAR(20), dob DATE, Present_Address VARCHAR(200),
  Present_City VARCHAR(50), Present_Pin INT, Present_State VARCHAR(50), Present_Country VARCHAR(50), Email VARCHAR(100),
  ImagePath VARCHAR(200), Mobile VARCHAR(15), Joining_Dt DATE);
INSERT INTO driver VALUES (301, 21, 1, 'Ramesh', 'K', 'Jadhav', 'Male', 'Indian', 'Married', DATE '1978-07-07', '3 Depot Road',
  'Pune', 411006, 'Maharashtra', 'India', 'ramesh.driver@example.org', 'files/teacher.png', '9822000301', DATE '2015-06-01');

-- the admin app's menu (GetAdminAppMenuBySchool_Id and the admin login): every feature on
CREATE TABLE admin_menu (School_Id INT PRIMARY KEY, fees_collection INT, vendor_payment INT, fees_pending INT, all_students INT,
  student_list INT, sent_notifications INT, send_notifications INT, staff_attendance INT, consolidated_student_attendance_report INT,
  take_staff_attendance INT, student_attendance_lecturewise INT, faculty_leaves INT, admin_Profile INT,
  send_Notification_Student INT, change_password_admin INT, Lecture_Plan INT, IsShowGroupName BOOLEAN);
INSERT INTO admin_menu VALUES (1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, TRUE);
