-- Seed data of the school server stand-in (stubs/schoolserver): one school, loaded into an in-memory H2
-- database at start. Logins: student1 / pass123, student2 / pass123, teacher1 / pass123,
-- teacher2 / pass123, driver1 / pass123, admin / admin123; school code 1001.

CREATE TABLE school (
  School_Id INT PRIMARY KEY, School_Code VARCHAR, School_Name VARCHAR, School_Name1 VARCHAR,
  SchoolLogo VARCHAR, SchoolLogoBig VARCHAR, AndroidAppLogo VARCHAR, Website VARCHAR,
  School_Lat VARCHAR, School_Lng VARCHAR, IsCollege INT, TrackingIntervalTime BIGINT, TwoStep_Verify INT,
  StudTracking INT, StudEditProfile INT, ShowExtraContactNosinStudentApp INT, IsAllowTeacherToDeleteNotification BOOLEAN,
  AboutSchoolData VARCHAR, AboutSocietyData VARCHAR, HomeUrl VARCHAR, feedback_form_url VARCHAR,
  IpWebCamUrl VARCHAR, force_update_app_version VARCHAR, SchoolGroup_Name VARCHAR, Section_Id INT);
INSERT INTO school VALUES (1, '1001', 'Green Valley School', 'Green Valley', 'files/logo.png', 'files/logo.png',
  'files/logo.png', '{base}', '18.5204', '73.8567', 0, 60000, 0, 1, 1, 1, TRUE,
  'Green Valley School was founded in 1990.', 'Run by the Green Valley Education Society.', '{base}index.html',
  '{base}files/feedback.html', '{base}files/webcam.html', '1.0', 'Green Valley Group', 1);

CREATE TABLE academic_year (Year_Id INT PRIMARY KEY, School_Id INT, Year_Name VARCHAR, Active_Year VARCHAR, StartDate DATE, EndDate DATE);
INSERT INTO academic_year VALUES (1, 1, '2025-2026', 'No', DATE '2025-06-01', DATE '2026-04-30'),
  (2, 1, '2026-2027', 'Yes', DATE '2026-06-01', DATE '2027-04-30');

CREATE TABLE discipline (Discipline_Id INT PRIMARY KEY, SchoolID INT, Discipline VARCHAR, IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO discipline (Discipline_Id, SchoolID, Discipline) VALUES (1, 1, 'Primary'), (2, 1, 'Secondary');

CREATE TABLE class (Class_Id INT PRIMARY KEY, School_Id INT, Class VARCHAR, Remarks VARCHAR, DisciplineId INT,
  IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO class (Class_Id, School_Id, Class, Remarks, DisciplineId) VALUES (1, 1, 'Std I', 'First standard', 1),
  (2, 1, 'Std II', 'Second standard', 1), (3, 1, 'Std VIII', 'Eighth standard', 2);

CREATE TABLE division (Div_Id INT PRIMARY KEY, Class_Id INT, Division VARCHAR, isVirtual INT DEFAULT 0,
  IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO division (Div_Id, Class_Id, Division) VALUES (1, 1, 'A'), (2, 1, 'B'), (3, 2, 'A'), (4, 3, 'A');

CREATE TABLE subject (Subject_Id INT PRIMARY KEY, School_Id INT, Class_Id INT, DivId INT, Year_Id INT, Subject VARCHAR,
  OptionalSubject BOOLEAN DEFAULT FALSE, EnteredMarks INT DEFAULT 0, IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE,
  LectureNosData VARCHAR DEFAULT '[{"Day":"Sunday","TotalLectures":0},{"Day":"Monday","TotalLectures":6},{"Day":"Tuesday","TotalLectures":6},{"Day":"Wednesday","TotalLectures":6},{"Day":"Thursday","TotalLectures":6},{"Day":"Friday","TotalLectures":6},{"Day":"Saturday","TotalLectures":4}]');
INSERT INTO subject (Subject_Id, School_Id, Class_Id, DivId, Year_Id, Subject) VALUES
  (1, 1, 1, 1, 2, 'English'), (2, 1, 1, 1, 2, 'Mathematics'), (3, 1, 1, 2, 2, 'English'), (4, 1, 1, 2, 2, 'Mathematics'),
  (5, 1, 2, 3, 2, 'English'), (6, 1, 3, 4, 2, 'Science');

CREATE TABLE department (Dept_Id INT PRIMARY KEY, School_Id INT, Department VARCHAR, Description VARCHAR,
  IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO department (Dept_Id, School_Id, Department, Description) VALUES (1, 1, 'Teaching', 'Teaching staff'),
  (2, 1, 'Transport', 'Buses and drivers'), (3, 1, 'Office', 'Administration');

-- every login; RefId is the Student_Id / Emp_Id / DriverId / AdminId of the user (a student's and a faculty's UserId is
-- that same number: the school app keeps a faculty's UserId and FacultyId under one name)
CREATE TABLE users (UserId INT PRIMARY KEY, School_Id INT, UserType VARCHAR, UserName VARCHAR, Password VARCHAR,
  RefId INT, TokenKey VARCHAR, UniqueCode VARCHAR, IsActive BOOLEAN DEFAULT TRUE);
INSERT INTO users VALUES (101, 1, 'Student', 'student1', 'pass123', 101, 'tok-101', 'GV101', TRUE),
  (102, 1, 'Student', 'student2', 'pass123', 102, 'tok-102', 'GV102', TRUE),
  (103, 1, 'Student', 'student3', 'pass123', 103, 'tok-103', 'GV103', TRUE),
  (201, 1, 'Faculty', 'teacher1', 'pass123', 201, 'tok-11', 'GVF11', TRUE),
  (202, 1, 'Faculty', 'teacher2', 'pass123', 202, 'tok-12', 'GVF12', TRUE),
  (21, 1, 'Driver', 'driver1', 'pass123', 301, 'tok-21', 'GVD21', TRUE),
  (31, 1, 'Admin', 'admin', 'admin123', 401, 'tok-31', 'GVA31', TRUE);

CREATE TABLE student (Student_Id INT PRIMARY KEY, UserId INT, School_Id INT, Class_Id INT, Div_Id INT, Year_Id INT, RollNo INT,
  Student_Name VARCHAR, FName VARCHAR, MName VARCHAR, LName VARCHAR, Gender VARCHAR, dob DATE,
  Nationality VARCHAR, Present_Address VARCHAR, Present_City VARCHAR, Present_Pin VARCHAR, Present_State VARCHAR,
  Present_Country VARCHAR, Permanent_Address VARCHAR, Permanent_City VARCHAR, Permanent_Pin VARCHAR,
  Permanent_State VARCHAR, Permanent_Country VARCHAR, Father_Name VARCHAR, Father_Occupation VARCHAR,
  Father_Mobile VARCHAR, Mother_Name VARCHAR, Mother_Occupation VARCHAR, Mother_Mobile VARCHAR,
  ImagePath VARCHAR, ContactNo1 VARCHAR, ContactNo2 VARCHAR, UDISED_NO VARCHAR, Reg_No VARCHAR,
  Admission_Dt DATE, Fees_CategoryID INT, Blood_Group VARCHAR, Email VARCHAR, Bus_ID INT,
  IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO student VALUES
  (101, 101, 1, 1, 1, 2, 1, 'Aarav Patil', 'Aarav', 'Sunil', 'Patil', 'M', DATE '2019-04-12', 'Indian', '12 Lake Road', 'Pune',
   '411001', 'Maharashtra', 'India', '12 Lake Road', 'Pune', '411001', 'Maharashtra', 'India', 'Sunil Patil', 'Engineer',
   '9800000101', 'Meera Patil', 'Doctor', '9800000201', 'files/student.png', '9800000101', '9800000201', 'UD101', 'R101',
   DATE '2025-06-05', 1, 'B+', 'aarav.parent@example.org', 1, TRUE, FALSE),
  (102, 102, 1, 1, 1, 2, 2, 'Diya Shah', 'Diya', 'Raj', 'Shah', 'F', DATE '2019-08-30', 'Indian', '4 Hill Street', 'Pune',
   '411002', 'Maharashtra', 'India', '4 Hill Street', 'Pune', '411002', 'Maharashtra', 'India', 'Raj Shah', 'Trader',
   '9800000102', 'Nisha Shah', 'Teacher', '9800000202', 'files/student.png', '9800000102', '9800000202', 'UD102', 'R102',
   DATE '2026-06-03', 1, 'O+', 'diya.parent@example.org', 1, TRUE, FALSE),
  (103, 103, 1, 1, 2, 2, 1, 'Kabir Khan', 'Kabir', 'Imran', 'Khan', 'M', DATE '2019-01-20', 'Indian', '9 River Lane', 'Pune',
   '411003', 'Maharashtra', 'India', '9 River Lane', 'Pune', '411003', 'Maharashtra', 'India', 'Imran Khan', 'Pilot',
   '9800000103', 'Sara Khan', 'Architect', '9800000203', 'files/student.png', '9800000103', '9800000203', 'UD103', 'R103',
   DATE '2026-06-04', 2, 'A+', 'kabir.parent@example.org', 1, TRUE, FALSE);

CREATE TABLE employee (Emp_Id INT PRIMARY KEY, UserId INT, School_Id INT, Dept_Id INT, Role_Id INT, Role_Name VARCHAR,
  DisciplineId INT, Emp_Type VARCHAR, Emp_Name VARCHAR, FName VARCHAR, MName VARCHAR, LName VARCHAR,
  Gender VARCHAR, dob DATE, Marital_Status VARCHAR, Joining_Dt DATE, Present_Address VARCHAR, Present_City VARCHAR,
  Present_State VARCHAR, Present_Country VARCHAR, Present_Pin INT, Present_Tel BIGINT, Present_Mobile BIGINT,
  Permanent_Address VARCHAR, Permanent_City VARCHAR, Permanent_State VARCHAR, Permanent_Country VARCHAR,
  Permanent_Pin INT, Email VARCHAR, EmailPassword VARCHAR, Nationality VARCHAR, Designation VARCHAR,
  PAN VARCHAR, ImagePath VARCHAR, Class_Id INT, Div_Id INT, IsFaculty BOOLEAN DEFAULT TRUE,
  IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE, IsActiveUser INT DEFAULT 1);
INSERT INTO employee VALUES
  (201, 201, 1, 1, 2, 'Teacher', 1, 'Teaching', 'Anita Desai', 'Anita', 'R', 'Desai', 'F', DATE '1985-02-10', 'Married',
   DATE '2012-06-01', '22 College Road', 'Pune', 'Maharashtra', 'India', 411004, 2024000001, 9811000201, '22 College Road', 'Pune',
   'Maharashtra', 'India', 411004, 'anita.desai@example.org', '', 'Indian', 'Class Teacher', 'ABCDE1234F', 'files/teacher.png',
   1, 1, TRUE, TRUE, FALSE, 1),
  (202, 202, 1, 1, 2, 'Teacher', 2, 'Teaching', 'Vikram Rao', 'Vikram', 'S', 'Rao', 'M', DATE '1980-11-23', 'Married',
   DATE '2010-06-01', '7 Park Avenue', 'Pune', 'Maharashtra', 'India', 411005, 2024000002, 9811000202, '7 Park Avenue', 'Pune',
   'Maharashtra', 'India', 411005, 'vikram.rao@example.org', '', 'Indian', 'Science Teacher', 'BCDEF2345G', 'files/teacher.png',
   3, 4, TRUE, TRUE, FALSE, 1),
  (401, 31, 1, 3, 1, 'Admin', 1, 'Office', 'Suresh Kulkarni', 'Suresh', 'M', 'Kulkarni', 'M', DATE '1975-05-05', 'Married',
   DATE '2005-06-01', '1 School Road', 'Pune', 'Maharashtra', 'India', 411001, 2024000003, 9811000401, '1 School Road', 'Pune',
   'Maharashtra', 'India', 411001, 'principal@example.org', '', 'Indian', 'Principal', 'CDEFG3456H', 'files/teacher.png',
   0, 0, FALSE, TRUE, FALSE, 1);

-- which classes, divisions and subjects a faculty member teaches (Emp_Id filters)
CREATE TABLE teaches (Emp_Id INT, Class_Id INT, Div_Id INT, Subject_Id INT);
INSERT INTO teaches VALUES (201, 1, 1, 1), (201, 1, 1, 2), (201, 1, 2, 3), (201, 1, 2, 4), (202, 2, 3, 5), (202, 3, 4, 6);

CREATE TABLE driver (DriverId INT PRIMARY KEY, UserId INT, School_Id INT, FName VARCHAR, MName VARCHAR, LName VARCHAR,
  Gender VARCHAR, Nationality VARCHAR, Marital_Status VARCHAR, dob DATE, Present_Address VARCHAR,
  Present_City VARCHAR, Present_Pin INT, Present_State VARCHAR, Present_Country VARCHAR, Email VARCHAR,
  ImagePath VARCHAR, Mobile VARCHAR, Joining_Dt DATE);
INSERT INTO driver VALUES (301, 21, 1, 'Ramesh', 'K', 'Jadhav', 'M', 'Indian', 'Married', DATE '1978-07-07', '3 Depot Road',
  'Pune', 411006, 'Maharashtra', 'India', 'ramesh.driver@example.org', 'files/teacher.png', '9822000301', DATE '2015-06-01');

-- the admin app's menu (GetAdminAppMenuBySchool_Id and the admin login): every feature on
CREATE TABLE admin_menu (School_Id INT PRIMARY KEY, fees_collection INT, vendor_payment INT, fees_pending INT, all_students INT,
  student_list INT, sent_notifications INT, send_notifications INT, staff_attendance INT, consolidated_student_attendance_report INT,
  take_staff_attendance INT, student_attendance_lecturewise INT, faculty_leaves INT, admin_Profile INT,
  send_Notification_Student INT, change_password_admin INT, Lecture_Plan INT, IsShowGroupName BOOLEAN, all_faculties INT);
INSERT INTO admin_menu VALUES (1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, TRUE, 1);

-- the student app's menu and settings (GetStudentAppMenuBySchoolId, UserType S): every feature on
CREATE TABLE student_menu (School_Id INT PRIMARY KEY, attendance_report INT, calendar INT, doc INT, gallery INT, notification INT,
  profile INT, result INT, school_work INT, discussion INT, bus_tracking INT, feedback_form INT, live_streaming_student INT,
  student_leave INT, Fees_Details INT, Complain INT, AboutSchool INT, AboutSociety INT, LiveWebCam INT, all_students INT,
  ChangePassword INT, ShareApp INT, ShowAd INT, ForceLogout INT, AllowEmpProfilePicEdit INT, NewVersion BOOLEAN);
INSERT INTO student_menu VALUES (1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, FALSE);

-- the faculty menu and settings (GetStudentAppMenuBySchoolId, UserType F): every feature on; its readers take
-- AllowEmpProfilePicEdit as a boolean here and as an int in the student menu
CREATE TABLE faculty_menu (School_Id INT PRIMARY KEY, Attendance BOOLEAN, Documents BOOLEAN, EnterMarks BOOLEAN,
  FacultyEventsCalendar BOOLEAN, Gallery BOOLEAN, Lecture BOOLEAN, LectureAttendanceReport BOOLEAN, SendNotification BOOLEAN,
  SentNotification BOOLEAN, StaffAttendanceReport BOOLEAN, UploadGallery BOOLEAN, Teacher_Profile BOOLEAN, FacultyLeave BOOLEAN,
  discussion BOOLEAN, faculty_school_work BOOLEAN, notification BOOLEAN, Class_Attendance INT, LiveWebCam INT,
  live_streaming_faculty INT, allow_profile_picture_edit INT, QR_Scan VARCHAR, AllowEmpProfilePicEdit BOOLEAN, NewVersion BOOLEAN,
  IsStudentLeaveApproval INT, IsLectureApprove BOOLEAN, IsNotificationApprove BOOLEAN, LecturewiseStudAttendance VARCHAR,
  app_labels VARCHAR, ShareApp INT, ChangePassword INT);
INSERT INTO faculty_menu VALUES (1, TRUE, TRUE, TRUE, TRUE, TRUE, TRUE, TRUE, TRUE, TRUE, TRUE, TRUE, TRUE, TRUE, TRUE, TRUE, TRUE,
  1, 1, 1, 1, '1', TRUE, FALSE, 1, FALSE, FALSE, 'true', '{"Lecture":"Lecture","Documents":"Documents"}', 1, 1);

-- attendance short codes (GetAttendanceStatus)
CREATE TABLE attendance_status (School_Id INT, ShortCode VARCHAR, Description VARCHAR);
INSERT INTO attendance_status VALUES (1, 'P', 'Present'), (1, 'A', 'Absent'), (1, 'HD', 'Half Day');

-- people by user id, for names in replies
CREATE VIEW person AS
  SELECT u.UserId, u.UserType, u.RefId, u.School_Id, s.Student_Name AS Name, s.Father_Mobile AS MobileNo, s.Class_Id, s.Div_Id
    FROM users u JOIN student s ON s.Student_Id = u.RefId WHERE u.UserType = 'Student'
  UNION ALL SELECT u.UserId, u.UserType, u.RefId, u.School_Id, e.Emp_Name, CAST(e.Present_Mobile AS VARCHAR), e.Class_Id, e.Div_Id
    FROM users u JOIN employee e ON e.Emp_Id = u.RefId WHERE u.UserType IN ('Faculty', 'Admin')
  UNION ALL SELECT u.UserId, u.UserType, u.RefId, u.School_Id, d.FName || ' ' || d.LName, d.Mobile, 0, 0
    FROM users u JOIN driver d ON d.DriverId = u.RefId WHERE u.UserType = 'Driver';

-- devices registered for push messages, and one-time codes
CREATE TABLE device (Id INT AUTO_INCREMENT PRIMARY KEY, UserId INT, UserType VARCHAR, IMEI VARCHAR, GCMID VARCHAR,
  AppVersion VARCHAR, Device VARCHAR, SchoolID INT, IdentityId INT, MobileNo VARCHAR, Verified BOOLEAN DEFAULT FALSE,
  ForceLogout INT DEFAULT 0, Date_Added TIMESTAMP DEFAULT LOCALTIMESTAMP);
INSERT INTO device (UserId, UserType, IMEI, GCMID, AppVersion, Device, SchoolID, IdentityId, MobileNo, Verified, Date_Added) VALUES
  (101, 'S', 'imei-101', 'gcm-101', '1.0', 'Pixel 6', 1, 1, '9800000101', TRUE, TIMESTAMP '2026-06-05 09:00:00'),
  (101, 'S', 'imei-101b', 'gcm-101b', '1.0', 'Galaxy A12', 1, 2, '9800000201', TRUE, TIMESTAMP '2026-06-06 09:00:00');
CREATE TABLE otp (Id INT AUTO_INCREMENT PRIMARY KEY, MobileNo VARCHAR, UserId INT, UserType VARCHAR, IdentityId INT,
  Otp VARCHAR, Purpose VARCHAR, Used BOOLEAN DEFAULT FALSE, Created TIMESTAMP DEFAULT LOCALTIMESTAMP);
CREATE TABLE two_step_contact (Id INT AUTO_INCREMENT PRIMARY KEY, MobileNo VARCHAR, UserId INT, SchoolId INT,
  UserType VARCHAR, CountyCode VARCHAR, Date_Added TIMESTAMP DEFAULT LOCALTIMESTAMP);
-- app installs and the token each one got (InsertAppSettingMaster)
CREATE TABLE app_install (Id INT AUTO_INCREMENT PRIMARY KEY, App VARCHAR, AppType VARCHAR, AppKey VARCHAR, IMEI VARCHAR,
  AppVersion VARCHAR, TokenKey VARCHAR, Date_Added TIMESTAMP DEFAULT LOCALTIMESTAMP);
CREATE TABLE identity_type (Id INT PRIMARY KEY, School_Id INT, IdentityOfUser VARCHAR);
INSERT INTO identity_type VALUES (1, 1, 'Father'), (2, 1, 'Mother'), (3, 1, 'Guardian'), (4, 1, 'Student');

-- discussion groups
CREATE TABLE discussion_group (GroupID INT PRIMARY KEY, SchoolID INT, GroupName VARCHAR, Description VARCHAR,
  CreatedDate TIMESTAMP, IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO discussion_group (GroupID, SchoolID, GroupName, Description, CreatedDate) VALUES
  (1, 1, 'Std I Parents', 'Parents and teachers of Std I', TIMESTAMP '2026-06-10 09:00:00'),
  (2, 1, 'Science Club', 'Projects and experiments', TIMESTAMP '2026-06-12 10:00:00');
CREATE TABLE group_member (GroupID INT, UserId INT);
INSERT INTO group_member VALUES (1, 101), (1, 102), (1, 103), (1, 201), (2, 101), (2, 202), (2, 201);
CREATE TABLE discussion_post (ID INT PRIMARY KEY, GroupID INT, Title VARCHAR, Description VARCHAR, Attachment VARCHAR,
  PostDate TIMESTAMP, PostedBy INT, UserType VARCHAR, IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO discussion_post (ID, GroupID, Title, Description, Attachment, PostDate, PostedBy, UserType) VALUES
  (1, 1, 'Annual day practice', 'Practice starts on Monday after school.', '', TIMESTAMP '2026-11-02 08:30:00', 201, 'Faculty'),
  (2, 1, 'Picnic permission', 'Please send the signed forms by Friday.', '', TIMESTAMP '2026-11-20 09:15:00', 201, 'Faculty'),
  (3, 2, 'Volcano model', 'Bring baking soda and vinegar.', '', TIMESTAMP '2026-11-25 11:00:00', 202, 'Faculty');
CREATE TABLE discussion_comment (ID INT AUTO_INCREMENT PRIMARY KEY, PostID INT, GroupID INT, SchoolID INT, PostedBy INT,
  UserType VARCHAR, Comment VARCHAR, CommentDate TIMESTAMP DEFAULT LOCALTIMESTAMP, IsActive BOOLEAN DEFAULT TRUE,
  IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO discussion_comment (PostID, GroupID, SchoolID, PostedBy, UserType, Comment, CommentDate) VALUES
  (1, 1, 1, 101, 'Student', 'Thank you, we will be there.', TIMESTAMP '2026-11-02 12:00:00'),
  (1, 1, 1, 102, 'Student', 'What time does it end?', TIMESTAMP '2026-11-02 13:10:00');

-- documents: folders and files (a negative WorksheetID is a fee receipt of one student)
CREATE TABLE doc_category (Cat_ID INT PRIMARY KEY, School_Id INT, Category VARCHAR, ParentID INT, UnixTS BIGINT,
  date_added TIMESTAMP, IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO doc_category (Cat_ID, School_Id, Category, ParentID, UnixTS, date_added) VALUES
  (1, 1, 'Worksheets', 0, 1780000000000, TIMESTAMP '2026-06-10 09:00:00'),
  (2, 1, 'Circulars', 0, 1780000000000, TIMESTAMP '2026-06-10 09:00:00'),
  (3, 1, 'Fee Receipts', 0, 1780000000000, TIMESTAMP '2026-06-10 09:00:00'),
  (4, 1, 'Mathematics', 1, 1780000000000, TIMESTAMP '2026-06-10 09:00:00');
CREATE TABLE document (WorksheetID INT AUTO_INCREMENT PRIMARY KEY, Cat_ID INT, School_Id INT, ClassID INT, DivisionId INT,
  StudentId INT, Faculty_Id INT, FileName VARCHAR, Description VARCHAR, DocPath VARCHAR, isPrintShare BOOLEAN DEFAULT TRUE,
  Date_Added TIMESTAMP DEFAULT LOCALTIMESTAMP, IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE, RequestId INT);
INSERT INTO document (WorksheetID, Cat_ID, School_Id, ClassID, DivisionId, StudentId, Faculty_Id, FileName, Description, DocPath, Date_Added) VALUES
  (1, 1, 1, 1, 1, NULL, 201, 'worksheet1.pdf', 'Addition practice', '_PublicData/Documents/1/1/worksheet1.pdf', TIMESTAMP '2026-07-01 10:00:00'),
  (2, 4, 1, 1, 1, NULL, 201, 'tables.pdf', 'Tables 1 to 10', '_PublicData/Documents/1/2/tables.pdf', TIMESTAMP '2026-07-05 10:00:00'),
  (4, 4, 1, 1, 1, NULL, 201, 'fractions.png', 'Fractions chart', '_PublicData/Documents/1/4/fractions.png', TIMESTAMP '2026-07-06 10:00:00'),
  (3, 2, 1, 0, 0, NULL, 401, 'holidays.pdf', 'Holiday list', '_PublicData/Documents/1/3/holidays.pdf', TIMESTAMP '2026-06-15 10:00:00'),
  (-1, 3, 1, 1, 1, 101, 401, 'receipt_1.pdf', 'Term 1 fee receipt', '_PublicData/FeesReceipts/1/101/receipt_1.pdf', TIMESTAMP '2026-06-20 10:00:00'),
  (-2, 3, 1, 1, 1, 101, 401, 'receipt_2.pdf', 'Term 2 fee receipt', '_PublicData/FeesReceipts/1/101/receipt_2.pdf', TIMESTAMP '2026-10-20 10:00:00');
ALTER TABLE document ALTER COLUMN WorksheetID RESTART WITH 100;

-- gallery: events, albums (Event_Photo_ID) and photos
CREATE TABLE event_master (Event_Id INT PRIMARY KEY, School_Id INT, Event_Name VARCHAR, Event_Decription VARCHAR,
  IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO event_master (Event_Id, School_Id, Event_Name, Event_Decription) VALUES (1, 1, 'Annual Day', 'Annual day celebration'),
  (2, 1, 'Sports Day', 'Track and field events'), (3, 1, 'Science Fair', 'Projects of the science club');
CREATE TABLE photo_album (Event_Photo_ID INT AUTO_INCREMENT PRIMARY KEY, Event_Id INT, School_Id INT, Event_Title VARCHAR,
  EventDate DATE, Year_ID INT, Class_Id INT, Div_Id INT, Date_Added TIMESTAMP DEFAULT LOCALTIMESTAMP, Event_Desc VARCHAR, UserId INT,
  IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO photo_album (Event_Photo_ID, Event_Id, School_Id, Event_Title, EventDate, Year_ID, Class_Id, Div_Id, Date_Added) VALUES
  (1, 1, 1, 'Annual Day 2026', DATE '2026-12-01', 2, 0, 0, TIMESTAMP '2026-12-02 10:00:00'),
  (2, 2, 1, 'Sports Day 2026', DATE '2026-11-14', 2, 1, 1, TIMESTAMP '2026-11-15 10:00:00');
ALTER TABLE photo_album ALTER COLUMN Event_Photo_ID RESTART WITH 100;
-- the classes and divisions an album is for (none: as its Class_Id / Div_Id say, 0 = all)
CREATE TABLE album_target (Event_Photo_ID INT, Class_Id INT, Div_Id INT);
CREATE TABLE photo (ID INT AUTO_INCREMENT PRIMARY KEY, Event_PhotoID INT, FilePath VARCHAR, FileName VARCHAR,
  DocPath VARCHAR, originalPath VARCHAR, VideoPath VARCHAR, VideoName VARCHAR,
  IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO photo (Event_PhotoID, FilePath, FileName, DocPath, originalPath) VALUES
  (1, 'files/gallery/', 'photo1.png', 'files/gallery/photo1.png', 'files/gallery/photo1.png'),
  (1, 'files/gallery/', 'photo2.png', 'files/gallery/photo2.png', 'files/gallery/photo2.png'),
  (2, 'files/gallery/', 'photo3.png', 'files/gallery/photo3.png', 'files/gallery/photo3.png'),
  (2, 'files/gallery/', 'photo1.png', 'files/gallery/photo1.png', 'files/gallery/photo1.png');
CREATE TABLE photo_like (PhotoID INT, UserId INT);
INSERT INTO photo_like VALUES (1, 102), (1, 201);

-- notifications (news, homework and messages) and who receives them
CREATE TABLE notification (Notification_Id INT AUTO_INCREMENT PRIMARY KEY, School_Id INT, msgType VARCHAR, title VARCHAR,
  content VARCHAR, sendDt TIMESTAMP DEFAULT LOCALTIMESTAMP, Expiry_Date DATE, UserId INT, Sent_By VARCHAR,
  Status VARCHAR DEFAULT 'Approved', ClassId INT DEFAULT 0, DivId INT DEFAULT 0, Dept_id INT DEFAULT 0, SentToDeptId VARCHAR,
  Type VARCHAR, News_Path VARCHAR, News_ThumbPath VARCHAR, News_FileNames VARCHAR, IsAttachment BOOLEAN DEFAULT FALSE,
  IsSms BOOLEAN DEFAULT FALSE, IsDelete BOOLEAN DEFAULT FALSE, RequestId INT);
INSERT INTO notification (Notification_Id, School_Id, msgType, title, content, sendDt, UserId, Sent_By, ClassId, DivId, Dept_id, Type) VALUES
-- UserId of a notice is its sender as the apps send it: the faculty's Emp_Id (FacultyId), the admin's AdminId;
-- Dept_id of a notice to staff is its sender's department (0 for notices to students)
  (1, 1, 'Push_Added', 'School reopens', 'School reopens on 8 June at 8 am.', TIMESTAMP '2026-06-01 09:00:00', 401, 'Suresh Kulkarni', 0, 0, 0, 'Student'),
  (2, 1, 'Push_Added', 'Parents meeting', 'Parents meeting on Saturday at 10 am in the hall.', TIMESTAMP '2026-11-28 09:00:00', 201, 'Anita Desai', 1, 1, 0, 'Student'),
  (3, 1, 'Push_Added', 'Staff meeting', 'Staff meeting today at 3 pm.', TIMESTAMP '2026-12-01 08:00:00', 401, 'Suresh Kulkarni', 0, 0, 3, 'Teacher'),
  (4, 1, 'Push_Added', 'Exam timetable', 'Unit test timetable is on the notice board.', TIMESTAMP '2026-12-05 08:00:00', 202, 'Vikram Rao', 0, 0, 1, 'Teacher'),
  (5, 1, 'Push_Added', 'Sports day duty', 'Please take the relay races on sports day.', TIMESTAMP '2026-11-10 08:00:00', 201, 'Anita Desai', 0, 0, 1, 'Teacher'),
  (6, 1, 'Push_Added', 'Library books', 'Return the library books by Friday.', TIMESTAMP '2026-12-08 09:00:00', 201, 'Anita Desai', 1, 2, 0, 'Student');
-- the one notice to Std VIII, sent by the admin with a document
INSERT INTO notification (Notification_Id, School_Id, msgType, title, content, sendDt, UserId, Sent_By, ClassId, DivId, Dept_id, Type,
  News_Path, News_FileNames, IsAttachment) VALUES
  (7, 1, 'Push_Added', 'Holiday list', 'The holiday list is attached.', TIMESTAMP '2026-12-09 09:00:00', 401, 'Suresh Kulkarni', 3, 4, 0,
   'Student', '_PublicData/Documents/1/3', 'holidays.pdf', TRUE);
ALTER TABLE notification ALTER COLUMN Notification_Id RESTART WITH 100;
CREATE TABLE notification_recipient (Notification_Id INT, UserId INT, Read_Time TIMESTAMP, Delivered_Time TIMESTAMP,
  Device VARCHAR, IMEI VARCHAR, MobileNo VARCHAR);
INSERT INTO notification_recipient (Notification_Id, UserId, Read_Time, Delivered_Time, Device, IMEI) VALUES
  (1, 101, TIMESTAMP '2026-06-01 10:00:00', TIMESTAMP '2026-06-01 09:01:00', 'Pixel', 'imei-101'), (1, 102, NULL, TIMESTAMP '2026-06-01 09:02:00', 'Galaxy', 'imei-102'),
  (1, 103, NULL, NULL, NULL, NULL), (2, 101, NULL, TIMESTAMP '2026-11-28 09:05:00', 'Pixel', 'imei-101'), (2, 102, NULL, NULL, NULL, NULL),
  (3, 201, NULL, NULL, NULL, NULL), (3, 202, NULL, NULL, NULL, NULL), (4, 201, NULL, NULL, NULL, NULL), (5, 202, NULL, NULL, NULL, NULL),
  (6, 103, NULL, NULL, NULL, NULL);
CREATE TABLE sms_template (Temp_Id INT PRIMARY KEY, SchoolID INT, name VARCHAR, template VARCHAR,
  IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO sms_template (Temp_Id, SchoolID, name, template) VALUES (1, 1, 'Holiday', 'School will remain closed tomorrow.'),
  (2, 1, 'Fees reminder', 'Please pay the pending fees before the due date.'), (3, 1, 'Meeting', 'Parents meeting on Saturday at 10 am.');
CREATE TABLE sms (Id INT AUTO_INCREMENT PRIMARY KEY, SchoolId INT, ClassId INT, DivId INT, Message VARCHAR, UserId INT,
  Data VARCHAR, ToTeachers BOOLEAN DEFAULT FALSE, SentDt TIMESTAMP DEFAULT LOCALTIMESTAMP);

-- calendar (Class_Id 0 = the whole school; Emp_Id 0 = every teacher)
CREATE TABLE calendar_event (CalendarEventID INT PRIMARY KEY, School_Id INT, Title VARCHAR, Description VARCHAR,
  StartDate TIMESTAMP, EndDate TIMESTAMP, IsHoliday BOOLEAN DEFAULT FALSE, Class_Id INT DEFAULT 0, Div_Id INT DEFAULT 0,
  Emp_Id INT DEFAULT 0, colorcode VARCHAR, IsReminder BOOLEAN DEFAULT FALSE, remindbeforedays INT DEFAULT 0, WeekOffs VARCHAR,
  Day VARCHAR, LectureNo INT, FromTime VARCHAR, ToTime VARCHAR, type VARCHAR,
  IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO calendar_event (CalendarEventID, School_Id, Title, Description, StartDate, EndDate, IsHoliday, Class_Id, Div_Id, Emp_Id,
  colorcode, IsReminder, remindbeforedays, WeekOffs, type) VALUES
  (1, 1, 'Diwali vacation', 'School closed', TIMESTAMP '2026-11-05 00:00:00', TIMESTAMP '2026-11-15 00:00:00', TRUE, 0, 0, 0, '#E53935', TRUE, 2, 'Sunday', 'Holiday'),
  (2, 1, 'Annual Day', 'Annual day function in the hall', TIMESTAMP '2026-12-01 00:00:00', TIMESTAMP '2026-12-01 00:00:00', FALSE, 0, 0, 0, '#1E88E5', TRUE, 1, 'Sunday', 'Event'),
  (3, 1, 'Unit test 2', 'Second unit test', TIMESTAMP '2026-12-20 00:00:00', TIMESTAMP '2026-12-22 00:00:00', FALSE, 1, 0, 0, '#43A047', FALSE, 0, 'Sunday', 'Exam'),
  (4, 1, 'Teachers training', 'Workshop for teachers', TIMESTAMP '2026-12-27 00:00:00', TIMESTAMP '2026-12-27 00:00:00', FALSE, -1, 0, 0, '#8E24AA', FALSE, 0, 'Sunday', 'Event');

-- tests and marks; a regular test has Test_Id 0 and is told apart by division, subject and date
CREATE TABLE unit_test (UnitTestID INT PRIMARY KEY, SchoolId INT, ClassId INT, YearId INT, UnitTestName VARCHAR,
  IsRegularTest BOOLEAN DEFAULT FALSE, MarksEntered INT DEFAULT 0);
INSERT INTO unit_test VALUES (1, 1, 1, 2, 'Unit Test 1', FALSE, 1), (2, 1, 1, 2, 'Unit Test 2', FALSE, 0), (3, 1, 3, 2, 'Unit Test 1', FALSE, 0);
CREATE TABLE test_detail (Test_Id INT PRIMARY KEY, UnitTestID INT, SchoolID INT, ClassID INT, YearID INT, Subject_Id INT,
  Max_Marks INT, Min_Marks INT, Test_Dt TIMESTAMP, ExamType VARCHAR, EnteredMarks INT DEFAULT 0,
  IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO test_detail (Test_Id, UnitTestID, SchoolID, ClassID, YearID, Subject_Id, Max_Marks, Min_Marks, Test_Dt, ExamType, EnteredMarks) VALUES
  (1, 1, 1, 1, 2, 1, 25, 9, TIMESTAMP '2026-09-10 00:00:00', 'Written', 1), (2, 1, 1, 1, 2, 2, 25, 9, TIMESTAMP '2026-09-11 00:00:00', 'Written', 1),
  (3, 2, 1, 1, 2, 1, 25, 9, TIMESTAMP '2026-12-20 00:00:00', 'Written', 0), (4, 2, 1, 1, 2, 2, 25, 9, TIMESTAMP '2026-12-21 00:00:00', 'Oral', 0),
  (5, 3, 1, 3, 2, 6, 50, 18, TIMESTAMP '2026-12-20 00:00:00', 'Written', 0);
CREATE TABLE marks (Id INT AUTO_INCREMENT PRIMARY KEY, Test_Id INT, Div_Id INT, Student_Id INT, Marks_Given DECIMAL(6,2),
  Status VARCHAR, FacultyId INT, IsRegularTest BOOLEAN DEFAULT FALSE, Max_Marks INT, SubjectId INT, TestDate DATE,
  TestName VARCHAR, CheckedBy VARCHAR, Date_Added TIMESTAMP DEFAULT LOCALTIMESTAMP);
INSERT INTO marks (Test_Id, Div_Id, Student_Id, Marks_Given, Status, FacultyId, Max_Marks, SubjectId, TestDate) VALUES
  (1, 1, 101, 22, 'P', 201, 25, 1, DATE '2026-09-10'), (1, 1, 102, 19, 'P', 201, 25, 1, DATE '2026-09-10'),
  (2, 1, 101, 24, 'P', 201, 25, 2, DATE '2026-09-11'), (2, 1, 102, 0, 'A', 201, 25, 2, DATE '2026-09-11');
-- a QR code on an answer sheet: which student's paper of which test
CREATE TABLE qr_code (EncryString VARCHAR PRIMARY KEY, Student_Id INT, Test_Id INT);
INSERT INTO qr_code VALUES ('QR-101-3', 101, 3), ('QR-102-3', 102, 3);
-- results (result 4's file is not on the server)
CREATE TABLE result (ResultId INT PRIMARY KEY, Student_Id INT, year_name VARCHAR, Class VARCHAR, Title VARCHAR,
  ResultPath VARCHAR, Print_Date TIMESTAMP);
INSERT INTO result VALUES (1, 101, '2025-2026', 'Nursery', 'Final Result 2025-2026', '{base}_PublicData/Results/1/101/result_101.pdf', TIMESTAMP '2026-04-25 00:00:00'),
  (2, 101, '2026-2027', 'Std I', 'Term 1 Result', '{base}_PublicData/Results/1/101/result_101_t1.pdf', TIMESTAMP '2026-10-30 00:00:00'),
  (3, 102, '2026-2027', 'Std I', 'Term 1 Result', '{base}_PublicData/Results/1/102/result_102_t1.pdf', TIMESTAMP '2026-10-30 00:00:00'),
  (4, 101, '2026-2027', 'Std I', 'Term 2 Result', '{base}_PublicData/Results/1/101/result_101_t2.pdf', TIMESTAMP '2026-12-20 00:00:00');

-- lecture plans and lectures taken (with homework)
CREATE TABLE lecture_plan (Lecture_Id INT PRIMARY KEY, School_Id INT, ClassId INT, Div_Id INT, Faculty_Id INT, Subject_Id INT,
  Lecture_Dt TIMESTAMP, SubTopics VARCHAR, SubDesc VARCHAR, IsCompleted INT DEFAULT 0);
INSERT INTO lecture_plan VALUES (1, 1, 1, 1, 201, 1, TIMESTAMP '2026-12-14 00:00:00', 'Nouns', 'Naming words', 0),
  (2, 1, 1, 1, 201, 1, TIMESTAMP '2026-12-15 00:00:00', 'Verbs', 'Action words', 0),
  (3, 1, 1, 1, 201, 2, TIMESTAMP '2026-12-10 00:00:00', 'Addition', 'Adding two digit numbers', 1),
  (4, 1, 1, 1, 201, 2, TIMESTAMP '2026-12-16 00:00:00', 'Subtraction', 'Taking away', 0),
  (5, 1, 3, 4, 202, 6, TIMESTAMP '2026-12-17 00:00:00', 'Magnets', 'Poles of a magnet', 0);
CREATE TABLE lecture_taken (LectureTakenId INT AUTO_INCREMENT PRIMARY KEY, LecturePlanId INT, YearId INT, ClassId INT, DivId INT,
  SubjectId INT, LectureDate TIMESTAMP, FacultyId INT, Description VARCHAR, Homework VARCHAR, ImageName VARCHAR,
  LectureImageName VARCHAR, SchoolId INT, LectureNumber INT, LecturePercentage VARCHAR, Path VARCHAR,
  Thumb_Path VARCHAR, Date_Added TIMESTAMP DEFAULT LOCALTIMESTAMP, Updated_Date TIMESTAMP DEFAULT LOCALTIMESTAMP);
INSERT INTO lecture_taken (LectureTakenId, LecturePlanId, YearId, ClassId, DivId, SubjectId, LectureDate, FacultyId, Description, Homework,
  ImageName, LectureImageName, SchoolId, LectureNumber, LecturePercentage, Path, Thumb_Path, Date_Added) VALUES
  (1, 3, 2, 1, 1, 2, TIMESTAMP '2026-12-10 00:00:00', 201, 'Adding two digit numbers', 'Exercise 4.1, sums 1 to 10', 'hw1.png', '',
   1, 2, '100', '_PublicData/LectureTaken/1/1/', '_PublicData/LectureTaken/1/1/', TIMESTAMP '2026-12-10 11:00:00'),
  (2, 0, 2, 1, 1, 1, TIMESTAMP '2026-12-11 00:00:00', 201, 'Reading: The little red hen', 'Read the story aloud twice', '', '',
   1, 1, '100', '_PublicData/LectureTaken/1/2/', '_PublicData/LectureTaken/1/2/', TIMESTAMP '2026-12-11 10:00:00');
ALTER TABLE lecture_taken ALTER COLUMN LectureTakenId RESTART WITH 100;

-- attendance of students (one row a student, date and lecture) and of staff
CREATE TABLE student_attendance (Id INT AUTO_INCREMENT PRIMARY KEY, School_Id INT, Year_Id INT, Class_Id INT, Div_Id INT,
  Student_Id INT, Date DATE, Status VARCHAR, AbsentReason VARCHAR, SubjectId INT DEFAULT 0, LectureNumber INT DEFAULT 0,
  FacultyId INT);
INSERT INTO student_attendance (School_Id, Year_Id, Class_Id, Div_Id, Student_Id, Date, Status, AbsentReason, SubjectId, LectureNumber, FacultyId) VALUES
  (1, 2, 1, 1, 101, DATE '2026-12-01', 'P', '', 0, 0, 201), (1, 2, 1, 1, 102, DATE '2026-12-01', 'P', '', 0, 0, 201),
  (1, 2, 1, 1, 101, DATE '2026-12-02', 'A', 'Fever', 0, 0, 201), (1, 2, 1, 1, 102, DATE '2026-12-02', 'P', '', 0, 0, 201),
  (1, 2, 1, 1, 101, DATE '2026-12-03', 'P', '', 0, 0, 201), (1, 2, 1, 1, 102, DATE '2026-12-03', 'P', '', 0, 0, 201),
  (1, 2, 1, 1, 101, DATE '2026-12-03', 'P', '', 1, 1, 201), (1, 2, 1, 1, 102, DATE '2026-12-03', 'A', '', 1, 1, 201),
  (1, 2, 1, 1, 101, DATE '2026-12-04', 'P', '', 2, 2, 201), (1, 2, 1, 1, 102, DATE '2026-12-04', 'P', '', 2, 2, 201);
CREATE TABLE employee_attendance (Atten_Id INT AUTO_INCREMENT PRIMARY KEY, School_Id INT, Emp_Id INT, Attendance_Dt DATE,
  Entry_Time VARCHAR, Exit_Time VARCHAR, LateMark VARCHAR, Status VARCHAR, TotalWorkingHrs VARCHAR);
INSERT INTO employee_attendance (School_Id, Emp_Id, Attendance_Dt, Entry_Time, Exit_Time, LateMark, Status, TotalWorkingHrs) VALUES
  (1, 201, DATE '2026-12-01', '08:00', '15:00', 'N', 'Present', '07:00'), (1, 201, DATE '2026-12-02', '08:20', '15:00', 'Y', 'Present', '06:40'),
  (1, 202, DATE '2026-12-01', '08:00', '15:30', 'N', 'Present', '07:30'), (1, 202, DATE '2026-12-02', NULL, NULL, 'N', 'Absent', '00:00');

-- fees: terms of a category and year, their items, and what each student paid
CREATE TABLE fees_term (TermId INT PRIMARY KEY, School_Id INT, Year_Id INT, Fees_CategoryID INT, Term VARCHAR, Particular VARCHAR,
  Duedate TIMESTAMP, TermInterval VARCHAR, Fees DECIMAL(10,2));
INSERT INTO fees_term VALUES (1, 1, 2, 1, 'Term 1', 'Tuition fees term 1', TIMESTAMP '2026-06-30 00:00:00', 'June - November', 12000),
  (2, 1, 2, 1, 'Term 2', 'Tuition fees term 2', TIMESTAMP '2026-12-31 00:00:00', 'December - April', 12000),
  (3, 1, 2, 2, 'Term 1', 'Tuition fees term 1', TIMESTAMP '2026-06-30 00:00:00', 'June - November', 10000),
  (4, 1, 2, 2, 'Term 2', 'Tuition fees term 2', TIMESTAMP '2026-12-31 00:00:00', 'December - April', 10000);
CREATE TABLE fees_item (FeesItemId INT PRIMARY KEY, TermId INT, FeesItem VARCHAR, Fees DECIMAL(10,2), FeesMale DECIMAL(10,2));
INSERT INTO fees_item VALUES (1, 1, 'Tuition', 10000, 10000), (2, 1, 'Library', 2000, 2000), (3, 2, 'Tuition', 10000, 10000),
  (4, 2, 'Sports', 2000, 2000), (5, 3, 'Tuition', 10000, 10000), (6, 4, 'Tuition', 10000, 10000);
CREATE TABLE fees_payment (Id INT AUTO_INCREMENT PRIMARY KEY, School_Id INT, Student_Id INT, Year_Id INT, TermId INT, Date TIMESTAMP,
  ActualFees DECIMAL(10,2), PaidFees DECIMAL(10,2), receiptNo VARCHAR, ReceiptLink VARCHAR);
INSERT INTO fees_payment (Id, School_Id, Student_Id, Year_Id, TermId, Date, ActualFees, PaidFees, receiptNo, ReceiptLink) VALUES
  (1, 1, 101, 2, 1, TIMESTAMP '2026-06-20 10:00:00', 12000, 12000, 'RC-0001', '{base}_PublicData/FeesReceipts/1/101/receipt_1.pdf'),
  (2, 1, 102, 2, 1, TIMESTAMP '2026-06-22 10:00:00', 12000, 6000, 'RC-0002', '{base}files/receipt.html'),
  (3, 1, 103, 2, 3, TIMESTAMP '2026-06-25 10:00:00', 10000, 10000, 'RC-0003', '{base}files/receipt.html');
CREATE TABLE vendor (VendorID INT PRIMARY KEY, SchoolID INT, VendorName VARCHAR);
INSERT INTO vendor VALUES (1, 1, 'City Stationers'), (2, 1, 'Fresh Canteen Supplies');
CREATE TABLE vendor_payment (Id INT PRIMARY KEY, VendorID INT, SchoolID INT, Payment_Date TIMESTAMP, Amount BIGINT,
  IsActive BOOLEAN DEFAULT TRUE, IsApproved BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO vendor_payment (Id, VendorID, SchoolID, Payment_Date, Amount, IsApproved) VALUES
  (1, 1, 1, TIMESTAMP '2026-07-01 00:00:00', 15000, TRUE), (2, 1, 1, TIMESTAMP '2026-10-01 00:00:00', 8000, FALSE),
  (3, 2, 1, TIMESTAMP '2026-08-01 00:00:00', 22000, TRUE);

-- transport: buses, routes (a route names its bus and driver), trips and tracked points
CREATE TABLE bus (Bus_ID INT PRIMARY KEY, SchoolId INT, BusNumber VARCHAR, NumberPlateOfBus VARCHAR, NoOfSeats INT,
  Description VARCHAR, IsActive BOOLEAN DEFAULT TRUE, IsDelete BOOLEAN DEFAULT FALSE);
INSERT INTO bus (Bus_ID, SchoolId, BusNumber, NumberPlateOfBus, NoOfSeats, Description) VALUES
  (1, 1, 'Bus 1', 'MH12AB1234', 40, 'North route bus'), (2, 1, 'Bus 2', 'MH12CD5678', 32, 'South route bus');
CREATE TABLE bus_route (BusNumberId INT PRIMARY KEY, SchoolId INT, Bus_ID INT, DriverId INT, Conductor VARCHAR, ConductorId INT,
  BusWay VARCHAR, ParentId INT, FromDate TIMESTAMP, ToDate TIMESTAMP, IsActive BOOLEAN DEFAULT TRUE);
INSERT INTO bus_route VALUES (1, 1, 1, 301, 'Mahesh', 1, 'School - Lake Road - Hill Street', 0, TIMESTAMP '2026-06-01 00:00:00', TIMESTAMP '2027-04-30 00:00:00', TRUE),
  (2, 1, 2, 301, 'Ganesh', 2, 'School - River Lane', 0, TIMESTAMP '2026-06-01 00:00:00', TIMESTAMP '2027-04-30 00:00:00', TRUE);
CREATE TABLE trip (TripId INT AUTO_INCREMENT PRIMARY KEY, School_Id INT, BusId INT, DriverId INT, RouteId INT, TripType VARCHAR,
  isStart INT, Location VARCHAR, IMEI VARCHAR, TimeInterval VARCHAR DEFAULT '30', StartTime TIMESTAMP DEFAULT LOCALTIMESTAMP,
  EndTime TIMESTAMP);
INSERT INTO trip (TripId, School_Id, BusId, DriverId, RouteId, TripType, isStart, Location, IMEI, StartTime) VALUES
  (1, 1, 1, 301, 1, 'Pickup', 1, '18.5210,73.8570', 'imei-21', TIMESTAMP '2026-12-12 07:00:00');
ALTER TABLE trip ALTER COLUMN TripId RESTART WITH 100;
CREATE TABLE location_point (TrackId INT AUTO_INCREMENT PRIMARY KEY, UserId INT, UserType VARCHAR, TripId INT, Lat VARCHAR,
  Lng VARCHAR, IMEI VARCHAR, isGPSOn VARCHAR, Date_Added TIMESTAMP DEFAULT LOCALTIMESTAMP);
INSERT INTO location_point (UserId, UserType, TripId, Lat, Lng, IMEI, isGPSOn, Date_Added) VALUES
  (21, 'Driver', 1, '18.5210', '73.8570', 'imei-21', '1', TIMESTAMP '2026-12-12 07:00:00'),
  (21, 'Driver', 1, '18.5230', '73.8590', 'imei-21', '1', TIMESTAMP '2026-12-12 07:05:00'),
  (101, 'Student', NULL, '18.5204', '73.8567', 'imei-101', '1', TIMESTAMP '2026-12-12 16:00:00'),
  (101, 'Student', NULL, '18.5214', '73.8577', 'imei-101', '1', TIMESTAMP '2026-12-12 16:10:00');

-- live streaming events and class cameras
CREATE TABLE live_event (Event_Id INT AUTO_INCREMENT PRIMARY KEY, School_Id INT, EventName VARCHAR, EventDate DATE,
  StartTime VARCHAR, Status VARCHAR DEFAULT 'Scheduled', RoomId INT, FilePath VARCHAR, CreatedBy INT, ClassIds VARCHAR,
  DivIds VARCHAR, DeptIds VARCHAR, SendType VARCHAR, DateAdded TIMESTAMP DEFAULT LOCALTIMESTAMP);
INSERT INTO live_event (Event_Id, School_Id, EventName, EventDate, StartTime, Status, RoomId, FilePath, CreatedBy, ClassIds, DivIds, DeptIds, SendType, DateAdded) VALUES
  (1, 1, 'Morning assembly', DATE '2026-12-14', '08:00', 'Scheduled', 5001, '', 201, '1', '1,2', '', 'Student', TIMESTAMP '2026-12-10 09:00:00'),
  (2, 1, 'Science fair live', DATE '2026-12-18', '11:00', 'Scheduled', 5002, '', 202, '1,2,3', '1,2,3,4', '1', 'Student', TIMESTAMP '2026-12-11 09:00:00'),
  (3, 1, 'Annual day', DATE '2026-12-05', '17:00', 'Stopped', 5003, 'files/live/5003.mp4', 201, '1', '1', '', 'Student', TIMESTAMP '2026-12-01 09:00:00');
ALTER TABLE live_event ALTER COLUMN Event_Id RESTART WITH 100;
CREATE TABLE camera (Id INT PRIMARY KEY, School_Id INT, Class_Id INT, Div_Id INT, Camera VARCHAR, ClassroomName VARCHAR,
  CameraUrl VARCHAR, DefaultTime INT, LeftTime INT);
INSERT INTO camera VALUES (1, 1, 1, 1, 'Cam 1', 'Std I A', '{base}files/webcam.html', 30, 30),
  (2, 1, 1, 1, 'Cam 2', 'Std I A play area', '{base}files/webcam.html', 30, 20);

-- complaints, medical reports
CREATE TABLE complaint (Id INT AUTO_INCREMENT PRIMARY KEY, NameOfHarasser VARCHAR, Title VARCHAR, WhenIncidentOccur VARCHAR,
  WhereIncidentOccur VARCHAR, WitneesInformation VARCHAR, TypeOfCommittee VARCHAR, UserId INT, UserType VARCHAR,
  Date_Added TIMESTAMP DEFAULT LOCALTIMESTAMP);
CREATE TABLE medical_report (Id INT PRIMARY KEY, Student_Id INT, Year VARCHAR, Path VARCHAR);
INSERT INTO medical_report VALUES (1, 101, '2026', '{base}files/results/medical_101.pdf'),
  (2, 102, '2026', '{base}files/results/medical_102.pdf'), (3, 101, '2015', '{base}files/results/medical_101.pdf');

-- advertisement banners the student app shows (GetAdvertisementBannerById)
CREATE TABLE banner (BannerId INT PRIMARY KEY, School_Id INT, Url VARCHAR, Path VARCHAR, FileName VARCHAR,
  NewFilename VARCHAR, NoOfSeconds INT, DateAdded TIMESTAMP, ExpiryDate DATE, IsActive BOOLEAN DEFAULT TRUE);
INSERT INTO banner VALUES (1, 1, '{base}index.html', 'files/banner.png', 'banner.png', 'banner.png', 5, TIMESTAMP '2026-12-01 09:00:00', DATE '2027-03-31', TRUE);
