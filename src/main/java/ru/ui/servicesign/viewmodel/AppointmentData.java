/*
 * Holds the choices a user makes while booking a service: the salon list and chosen salon, a
 * cached service-type response, the selected services, the master, a Choose value and a date.
 * Setters fill it in step by step. The derived getters turn the selected services into id strings,
 * a title line and id lists, and into totals. A total is either a plain sum or, given a master
 * type id, a sum of the per-type prices or minutes that falls back to the plain sum. The selected
 * list is only created on the first add, so every reader treats null as an empty selection.
 */
package ru.ui.servicesign.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.beltevia.Choose;
import ru.ixtero.RestRepository;
import ru.ixtero.model.DateItem;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.masterinfo.MasterInfo;
import ru.ixtero.model.salonInfo.SalonsInfo;
import ru.ixtero.model.services.MinutesType;
import ru.ixtero.model.services.Price;
import ru.ixtero.model.services.Service;

public class AppointmentData {
    private List<SalonsInfo> salons;
    private SalonsInfo currentSalon;

    private ObjectResponse serviceTypes;
    private List<Service> selectedServices;

    private MasterInfo currentMaster;
    private Choose choose;

    private DateItem dateItem;

    public void setChoose(Choose choose) {
        this.choose = choose;
    }

    public Choose getChoose() {
        return choose;
    }

    public List<SalonsInfo> getSalons() {
        return salons;
    }

    public void setSalons(List<SalonsInfo> salons) {
        this.salons = salons;
    }

    public SalonsInfo getCurrentSalon() {
        return currentSalon;
    }

    public void setCurrentSalon(SalonsInfo currentSalon) {
        this.currentSalon = currentSalon;
    }

    public void setSevices(ObjectResponse serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    /**
     * Returns a cached response from setSevices wrapped in a fresh LiveData. Otherwise it asks
     * RestRepository by salon alone and hands back the repository's LiveData directly, so the
     * result is not stored here.
     */
    public LiveData<ObjectResponse> getServices(Integer salonId) {
        MutableLiveData<ObjectResponse> data = new MutableLiveData<>();

        if (serviceTypes==null)
        {
            return RestRepository.getInstance().getServicesType(salonId, null, null);
        }
        else data.postValue(serviceTypes);

        return data;
    }

    /**
     * Passes masterId to the request, but when a cached response exists that response is returned
     * as is and masterId is not applied.
     */
    public LiveData<ObjectResponse> getServices(Integer salonId, Integer masterId) {
        MutableLiveData<ObjectResponse> data = new MutableLiveData<>();

        if (serviceTypes==null)
        {
            return RestRepository.getInstance().getServicesType(salonId, null, masterId);
        }
        else data.postValue(serviceTypes);

        return data;
    }

    /**
     * Ids 3 and 7 give "3,7". With no selection the joined text is empty, and null is returned
     * instead.
     */
    public String getSelectServicesIds()
    {
        List<String> strings = new ArrayList<>();

        if (selectedServices!=null && selectedServices.size()!=0)
        {
            for (Service service: selectedServices) strings.add(service.getIdString());
        }

        String data = TextUtils.join(",",strings);

        return TextUtils.isEmpty(data)?null:data;
    }

    public List<String> getSelectServicesIdsList()
    {
        List<String> strings = new ArrayList<>();

        if (selectedServices!=null && selectedServices.size()!=0)
        {
            for (Service service: selectedServices) strings.add(service.getIdString());
        }

        return strings;
    }

    public List<Service> getSelectServices() {
        return selectedServices==null?new ArrayList<>():selectedServices;
    }

    /**
     * Titles are joined with "/", and an empty selection yields "" rather than the null that
     * getSelectServicesIds gives.
     */
    public String getSelectServicesString()
    {
        String data;
        List<String> strings = new ArrayList<>();

        if (selectedServices!=null && selectedServices.size()!=0)
        {
            for (Service service: selectedServices) strings.add(service.getTitle());

            data = TextUtils.join("/",strings);
        }
        else data = null;

        return TextUtils.isEmpty(data)?"":data;
    }

    public List<Long> getSelecterServicesListLong()
    {
        List<Long> longs = new ArrayList<>();

        if (selectedServices!=null)
        {
            for (Service service: selectedServices) longs.add((long) service.getId());
        }

        return longs;
    }

    public void addSelectedServices(Service service)
    {
        if (selectedServices==null) selectedServices = new ArrayList<>();

        selectedServices.add(service);
    }

    /**
     * Appends to the services already selected instead of replacing them, so passing the same list
     * twice holds each service twice.
     */
    public void setSelectedServices(List<Service> services)
    {
        if (selectedServices==null) selectedServices = new ArrayList<>();

        selectedServices.addAll(services);
    }

    public void removeSelectedServices(Service service)
    {
        if (selectedServices!=null)
        {
            // List.remove drops only the first element that equals the given service.
            selectedServices.remove(service);
        }
    }

    public MasterInfo getCurrentMaster() {
        return currentMaster;
    }

    public void setCurrentMaster(MasterInfo currentMaster) {
        this.currentMaster = currentMaster;
    }

    public DateItem getDateItem() {
        return dateItem;
    }

    public void setDateItem(DateItem dateItem) {
        this.dateItem = dateItem;
    }

    public Integer getSelectServicesPrice() {
        int price = 0;

        List<Service> services = getSelectServices();

        for (Service service : services) {
            price+=service.getPrice();
        }

        return price;
    }

    public Integer getSelectServicesTime() {
        int value = 0;

        List<Service> services = getSelectServices();

        for (Service service : services) {
            value+=service.getMinutes();
        }

        return value;
    }

    /**
     * For each selected service, adds every price entry whose type id equals masterTypeId. If any
     * service has no price list, the plain getSelectServicesPrice total is returned at once. A sum
     * of 0 also falls back: with type-2 entries of 500 and 300, type 2 gives 800, while type 3
     * matches nothing, gives 0 and so returns the plain sum.
     */
    public Integer getSelectServicesPriceForMaster(int masterTypeId) {
        int price = 0;

        List<Service> services = getSelectServices();

        for (Service service : services) {
            if (service.getPrices()!=null)
            {
                for (Price priceObj: service.getPrices())
                {
                    if (priceObj.getTypeId() == masterTypeId) price+=priceObj.getTypePrice();
                }
            }
            else return getSelectServicesPrice();
        }

        return price!=0?price: getSelectServicesPrice();
    }

    /**
     * Uses the same lookup as the price method but with per-type minutes, falling back to
     * getSelectServicesTime in the same two cases.
     */
    public Integer getSelectServicesTimeForMaster(int masterTypeId) {
        int value = 0;

        List<Service> services = getSelectServices();

        for (Service service : services) {

            if (service.getMinutesTypes()!=null)
            {
                for (MinutesType minutesObj: service.getMinutesTypes())
                {
                    if (minutesObj.getTypeId()==masterTypeId) value+=minutesObj.getTypeMinutes();
                }
            }
            else return getSelectServicesTime();
        }

        return value!=0?value: getSelectServicesTime();
    }

    /**
     * True as soon as any selected service reports a start price, and false for an empty
     * selection.
     */
    public Boolean getStartPrice()
    {
        List<Service> services = getSelectServices();

        for (Service service : services) {
            if (service.getStartPrice()) return true;
        }

        return false;
    }

}
