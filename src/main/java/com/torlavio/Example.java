/*
 * Walks through the DAOs in the order a client would use them and prints each answer. It creates
 * an instructor account and a student account, then logs the student in with the password the
 * account came back with and resolves the token to the same user id. It then joins the student to
 * the instructor, files a vehicle under the instructor, and lists the instructor's vehicles and
 * students and the student's appointments. Each step uses a new DAO, so entities passed from one
 * step to the next were loaded by another DAO's entity manager.
 */
package com.torlavio;

import com.torlavio.dao.InstructorDao;
import com.torlavio.dao.StudentDao;
import com.torlavio.dao.TorlaVioUserDao;
import com.torlavio.dao.VehicleDao;
import com.torlavio.entity.enums.VehicleClass;
import com.torlavio.entity.management.Vehicle;
import com.torlavio.entity.user.Student;
import com.torlavio.security.Token;
import com.torlavio.security.TorlaVioUser;

/**
 * Uses the DAOs as a request handler does, with a new DAO per step, and prints what each call
 * answers. Run it with: mvn -q compile exec:java
 */
public final class Example {

    private Example() {
    }

    /**
     * Builds an unsaved user from only a national id and an email; the id, password and roles are
     * read from the account the DAO returns.
     */
    private static TorlaVioUser user(String nationalId, String email) {
        final TorlaVioUser user = new TorlaVioUser();
        user.setNationalId(nationalId);
        user.setEmail(email);
        return user;
    }

    public static void main(String[] args) {
        final TorlaVioUser teacher = new TorlaVioUserDao().createInstructorAccount(user("100000001", "instructor@localhost"));
        System.out.println("Instructor account: id " + teacher.getId() + ", roles " + teacher.getRoles());
        // The student's password is taken from the returned account, and the login below reuses
        // it.
        final TorlaVioUser student = new TorlaVioUserDao().createStudentAccount(user("200000002", "student@localhost"));
        System.out.println("Student account: id " + student.getId() + ", roles " + student.getRoles() + ", password " + student.getPassword());

        // A separate object rather than the stored account, so authenticate receives only the
        // national id and the password.
        final TorlaVioUser login = user(student.getNationalId(), null);
        login.setPassword(student.getPassword());
        final Token token = new TorlaVioUserDao().authenticate(login);
        System.out.println("Student's token: " + token.getToken());
        System.out.println("Token resolves to user id " + new TorlaVioUserDao().getUserByToken(token.getToken()).getId());

        // Both arguments are looked up by their own new DAOs: the Instructor row behind the
        // teacher user and the Student row behind the student user.
        final Student joined = new InstructorDao().addInstructorStudent(
            new InstructorDao().getInstructorByUser(teacher), new StudentDao().getStudentByUser(student));
        System.out.println("Student " + joined.getId() + " joined to instructor " + new InstructorDao().getStudentInstructor(joined).getId());

        // Unsaved vehicle; addUserVehicle returns it with a generated id, and the loop below
        // prints the addition date it was given.
        final Vehicle vehicle = new Vehicle();
        vehicle.setMake("Toyota");
        vehicle.setModel("Corolla");
        vehicle.setVehicleClass(VehicleClass.SEDAN);
        System.out.println("Vehicle added: id " + new VehicleDao().addUserVehicle(teacher, vehicle).getId());
        for (Vehicle v : new VehicleDao().getUserVehicles(teacher)) {
            System.out.println("Instructor's vehicle: " + v.getId() + " " + v.getMake() + " " + v.getModel() + ", added " + v.getAdditionDate());
        }
        // Looks the students up by the instructor's user account, not by the Instructor row.
        for (Student s : new StudentDao().getStudentByInstructor(teacher)) {
            System.out.println("Instructor's student: " + s.getId() + " (user " + s.getTorlaVioUser().getNationalId() + ")");
        }
        System.out.println("Student's appointments: " + new StudentDao().getMyAppointments(student).size());
        // The signup mail's executor threads would keep the JVM alive.
        System.exit(0);
    }
}
