package com.torlavio.dao;

import com.torlavio.entity.management.Vehicle;
import com.torlavio.security.TorlaVioUser;

import java.util.List;

public class VehicleDao extends Dao {

    public List<Vehicle> getUserVehicles(TorlaVioUser user) {
        return null;
    }

    public Vehicle getVehicle(TorlaVioUser user, long vehicleId) {
        return null;
    }

    public Vehicle addUserVehicle(TorlaVioUser user, Vehicle vehicle) {
        return null;
    }

    public void deleteUserVehicle(TorlaVioUser user, long vehicleId) {
        
    }

    public void updateUserVehicle(TorlaVioUser user, Vehicle vehicle, long vehicleId) {
        
    }

    public Vehicle getUserVehicle(TorlaVioUser user, long vehicleId) {
        return null;
    }

}
